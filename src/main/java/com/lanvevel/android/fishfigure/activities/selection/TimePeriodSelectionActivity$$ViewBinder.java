/*
 * Binds the activity's RecyclerView field to its layout id and nulls it on unbind. Binding throws,
 * naming viewItems, if the layout lacks that id.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;

public class TimePeriodSelectionActivity$$ViewBinder<T extends TimePeriodSelectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_time_period_selection_items, "field 'viewItems'");
    target.viewItems = finder.castView(view, R.id.ff_time_period_selection_items, "field 'viewItems'");
  }

  @Override public void unbind(T target) {
    target.viewItems = null;
  }
}
