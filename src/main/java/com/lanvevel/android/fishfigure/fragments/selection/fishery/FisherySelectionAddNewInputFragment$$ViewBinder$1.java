package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Location click handler. ButterKnife's debouncing listener drops repeat clicks until the next
 * frame, so one tap opens the picker once.
 */
final class FisherySelectionAddNewInputFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  FisherySelectionAddNewInputFragment$$ViewBinder$1(FisherySelectionAddNewInputFragment$$ViewBinder binder, FisherySelectionAddNewInputFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  final FisherySelectionAddNewInputFragment$$ViewBinder binder;

  final FisherySelectionAddNewInputFragment fragment;

  @Override
  public final void doClick(View p0) {
    fragment.onViewLocationSelected();
  }
}
