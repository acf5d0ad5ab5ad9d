package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Only onTextChanged is forwarded. The before and after hooks do nothing.
 */
final class FisherySelectionAddNewInputFragment$$ViewBinder$2 implements TextWatcher {
  FisherySelectionAddNewInputFragment$$ViewBinder$2(FisherySelectionAddNewInputFragment$$ViewBinder binder, FisherySelectionAddNewInputFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  final FisherySelectionAddNewInputFragment$$ViewBinder binder;

  final FisherySelectionAddNewInputFragment fragment;

  @Override
  public final void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
    // p0 is the whole text after the change, not just the inserted part.
    fragment.onViewInputChanged(p0);
  }

  @Override
  public final void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
  }

  @Override
  public final void afterTextChanged(Editable p0) {
  }
}
