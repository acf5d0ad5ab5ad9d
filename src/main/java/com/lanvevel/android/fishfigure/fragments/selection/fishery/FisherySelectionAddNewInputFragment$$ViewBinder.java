package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

/**
 * All five views are required, and a missing id fails at bind with the field named. Location and
 * search get debouncing click listeners, and the input gets a text watcher.
 */
public class FisherySelectionAddNewInputFragment$$ViewBinder<T extends FisherySelectionAddNewInputFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_add_new_input_location, "field 'viewLocation' and method 'onViewLocationSelected'");
    target.viewLocation = finder.castView(view, R.id.ff_fishery_selection_add_new_input_location, "field 'viewLocation'");
    // Location clicks call onViewLocationSelected.
    view.setOnClickListener(new FisherySelectionAddNewInputFragment$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_add_new_input_filters, "field 'viewFilters'");
    target.viewFilters = finder.castView(view, R.id.ff_fishery_selection_add_new_input_filters, "field 'viewFilters'");
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_add_new_input_input, "field 'viewInput' and method 'onViewInputChanged'");
    target.viewInput = finder.castView(view, R.id.ff_fishery_selection_add_new_input_input, "field 'viewInput'");
    ((TextView) view).addTextChangedListener(new FisherySelectionAddNewInputFragment$$ViewBinder$2(this, target));

    view = finder.findRequiredView(source, R.id.ff_fisheries_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.ff_fisheries_loader, "field 'loader'");
    // The search button is both bound to a field and wired to onViewSearchSelected.
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_add_new_input_search, "field 'searchButton' and method 'onViewSearchSelected'");
    target.searchButton = finder.castView(view, R.id.ff_fishery_selection_add_new_input_search, "field 'searchButton'");
    view.setOnClickListener(new FisherySelectionAddNewInputFragment$$ViewBinder$3(this, target));
  }

  /**
   * Only the fields are cleared. The listeners stay on the views and still hold the fragment.
   */
  @Override public void unbind(T target) {
    target.viewLocation = null;
    target.viewFilters = null;
    target.viewInput = null;
    target.loader = null;
    target.searchButton = null;
  }
}
