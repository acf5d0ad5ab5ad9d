/*
 * Binds the results fragment's two views: bind finds the required empty-state text and the results
 * list by id and casts each into its field, failing if either is missing or has the wrong type,
 * and unbind clears both fields so the fragment stops holding them.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class FisherySelectionAddNewResultsFragment$$ViewBinder<T extends FisherySelectionAddNewResultsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_add_new_results_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.ff_fishery_selection_add_new_results_empty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_add_new_results_items, "field 'viewItems'");
    target.viewItems = finder.castView(view, R.id.ff_fishery_selection_add_new_results_items, "field 'viewItems'");
  }

  @Override public void unbind(T target) {
    target.viewEmpty = null;
    target.viewItems = null;
  }
}
