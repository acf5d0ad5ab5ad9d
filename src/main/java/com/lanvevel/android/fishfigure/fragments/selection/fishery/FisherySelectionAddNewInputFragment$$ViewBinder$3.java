package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Search click handler. Debouncing keeps a double tap from starting two search tasks in one frame.
 */
final class FisherySelectionAddNewInputFragment$$ViewBinder$3 extends DebouncingOnClickListener {
  FisherySelectionAddNewInputFragment$$ViewBinder$3(FisherySelectionAddNewInputFragment$$ViewBinder binder, FisherySelectionAddNewInputFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  final FisherySelectionAddNewInputFragment$$ViewBinder binder;

  final FisherySelectionAddNewInputFragment fragment;

  @Override
  public final void doClick(View p0) {
    fragment.onViewSearchSelected();
  }
}
