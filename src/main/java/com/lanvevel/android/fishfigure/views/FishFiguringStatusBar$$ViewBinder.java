/*
 * Binds FishFiguringStatusBar's four stage tabs: bind looks up each one by ID in the source and
 * stores it in the matching field, and unbind clears those fields so the target stops holding the
 * views.
 */
package com.lanvevel.android.fishfigure.views;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class FishFiguringStatusBar$$ViewBinder<T extends FishFiguringStatusBar> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of these IDs fails here, and the quoted
    // field name goes into that error message.
    view = finder.findRequiredView(source, R.id.ff_view_fishfiguring_status_bar_import, "field 'viewImport'");
    target.viewImport = finder.castView(view, R.id.ff_view_fishfiguring_status_bar_import, "field 'viewImport'");
    view = finder.findRequiredView(source, R.id.ff_view_fishfiguring_status_bar_calibrate, "field 'viewCalibrate'");
    target.viewCalibrate = finder.castView(view, R.id.ff_view_fishfiguring_status_bar_calibrate, "field 'viewCalibrate'");
    view = finder.findRequiredView(source, R.id.ff_view_fishfiguring_status_bar_details, "field 'viewDetails'");
    target.viewDetails = finder.castView(view, R.id.ff_view_fishfiguring_status_bar_details, "field 'viewDetails'");
    view = finder.findRequiredView(source, R.id.ff_view_fishfiguring_status_bar_measure, "field 'viewMeasure'");
    target.viewMeasure = finder.castView(view, R.id.ff_view_fishfiguring_status_bar_measure, "field 'viewMeasure'");
  }

  /**
   * Nulls only the fields set in bind; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.viewImport = null;
    target.viewCalibrate = null;
    target.viewDetails = null;
    target.viewMeasure = null;
  }
}
