/*
 * Connects the Holder's three view fields to views found by id in an inflated row, and clears them
 * again on unbind.
 */
package com.lanvevel.android.fishfigure.adapters.arrays;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;

public class FisherySearchResultsAdapter$Holder$$ViewBinder<T extends FisherySearchResultsAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so findRequiredView fails with the quoted field name if the id is
   * absent. castView converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_fishery_section_title, "field 'sectionName'");
    target.sectionName = finder.castView(view, R.id.ff_fishery_section_title, "field 'sectionName'");
    view = finder.findRequiredView(source, R.id.ff_fishery_search_result_name, "field 'name'");
    target.name = finder.castView(view, R.id.ff_fishery_search_result_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.ff_fishery_search_result_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.ff_fishery_search_result_icon, "field 'icon'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.sectionName = null;
    target.name = null;
    target.icon = null;
  }
}
