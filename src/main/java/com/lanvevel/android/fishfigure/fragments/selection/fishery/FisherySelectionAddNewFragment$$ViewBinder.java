/*
 * Binds the add-new fragment's root view: bind looks up the required view by its id and stores it
 * in viewRoot, and unbind clears that field so the fragment stops holding the view.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class FisherySelectionAddNewFragment$$ViewBinder<T extends FisherySelectionAddNewFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_add_new_root, "field 'viewRoot'");
    target.viewRoot = view;
  }

  @Override public void unbind(T target) {
    target.viewRoot = null;
  }
}
