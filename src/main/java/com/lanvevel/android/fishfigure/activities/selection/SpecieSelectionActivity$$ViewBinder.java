/*
 * Binds the tabs, refresh layout and pager of SpecieSelectionActivity to their fields by view id,
 * and nulls them on unbind.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;

public class SpecieSelectionActivity$$ViewBinder<T extends SpecieSelectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted field name
    // appears in that error. castView casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.ff_specie_selection_tabs, "field 'viewTabs'");
    target.viewTabs = finder.castView(view, R.id.ff_specie_selection_tabs, "field 'viewTabs'");
    view = finder.findRequiredView(source, R.id.ff_specie_selection_refresh, "field 'viewRefresh'");
    target.viewRefresh = finder.castView(view, R.id.ff_specie_selection_refresh, "field 'viewRefresh'");
    view = finder.findRequiredView(source, R.id.ff_specie_selection_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.ff_specie_selection_pager, "field 'viewPager'");
  }

  /**
   * Clearing the fields stops the activity from holding the views after unbind.
   */
  @Override public void unbind(T target) {
    target.viewTabs = null;
    target.viewRefresh = null;
    target.viewPager = null;
  }
}
