/*
 * Connects the search form's views to its fields and handlers. bind looks up each of the five
 * required views by id and casts it into the matching field. It then attaches listeners that
 * forward location clicks, search clicks and text changes to the fragment's handler methods.
 * unbind only nulls the fields; the listeners stay attached to the views.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

public class FisherySelectionAddNewInputFragment$$ViewBinder<T extends FisherySelectionAddNewInputFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and castView fails when the
    // view is not of the field's type; the description string names the field and method in those
    // errors.
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_add_new_input_location, "field 'viewLocation' and method 'onViewLocationSelected'");
    target.viewLocation = finder.castView(view, R.id.ff_fishery_selection_add_new_input_location, "field 'viewLocation'");
    view.setOnClickListener(new LocationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_add_new_input_filters, "field 'viewFilters'");
    target.viewFilters = finder.castView(view, R.id.ff_fishery_selection_add_new_input_filters, "field 'viewFilters'");
    // The text watcher is added through a TextView cast, which the AutoCompleteTextView bound to
    // viewInput satisfies.
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_add_new_input_input, "field 'viewInput' and method 'onViewInputChanged'");
    target.viewInput = finder.castView(view, R.id.ff_fishery_selection_add_new_input_input, "field 'viewInput'");
    ((TextView) view).addTextChangedListener(new InputTextWatcher(this, target));

    view = finder.findRequiredView(source, R.id.ff_fisheries_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.ff_fisheries_loader, "field 'loader'");
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_add_new_input_search, "field 'searchButton' and method 'onViewSearchSelected'");
    target.searchButton = finder.castView(view, R.id.ff_fishery_selection_add_new_input_search, "field 'searchButton'");
    view.setOnClickListener(new SearchClickListener(this, target));
  }

  /**
   * Clears all five fields set in bind, including loader and searchButton, which the parent may
   * still hold from a finished search.
   */
  @Override public void unbind(T target) {
    target.viewLocation = null;
    target.viewFilters = null;
    target.viewInput = null;
    target.loader = null;
    target.searchButton = null;
  }

  /**
   * Location click listener; as a DebouncingOnClickListener it ignores a second click that comes
   * right after the first, so a double tap does not open the picker twice.
   */
  static final class LocationClickListener extends DebouncingOnClickListener {
    LocationClickListener(FisherySelectionAddNewInputFragment$$ViewBinder binder, FisherySelectionAddNewInputFragment fragment) {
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

  /**
   * Forwards only onTextChanged and passes the whole current text, so the fragment's query follows
   * every edit; the before and after callbacks do nothing.
   */
  static final class InputTextWatcher implements TextWatcher {
    InputTextWatcher(FisherySelectionAddNewInputFragment$$ViewBinder binder, FisherySelectionAddNewInputFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    final FisherySelectionAddNewInputFragment$$ViewBinder binder;

    final FisherySelectionAddNewInputFragment fragment;

    @Override
    public final void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      fragment.onViewInputChanged(p0);
    }

    @Override
    public final void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
    }

    @Override
    public final void afterTextChanged(Editable p0) {
    }
  }

  /**
   * Debounced like the location listener, so a quick double tap does not start two searches.
   */
  static final class SearchClickListener extends DebouncingOnClickListener {
    SearchClickListener(FisherySelectionAddNewInputFragment$$ViewBinder binder, FisherySelectionAddNewInputFragment fragment) {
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
}
