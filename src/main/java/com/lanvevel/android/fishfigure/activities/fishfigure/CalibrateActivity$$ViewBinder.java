/*
 * Binds the calibration screen's four views into the activity's fields by resource id, so the
 * activity can use them after binding. On unbind it nulls them again, so the activity holds no
 * view references afterwards.
 */
package com.lanvevel.android.fishfigure.activities.fishfigure;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class CalibrateActivity$$ViewBinder<T extends CalibrateActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the layout lacks the id;
    // castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.ff_photo_measurement_view, "field 'measurementView'");
    target.measurementView = finder.castView(view, R.id.ff_photo_measurement_view, "field 'measurementView'");
    view = finder.findRequiredView(source, R.id.ff_photo_status_bar, "field 'viewStatusBar'");
    target.viewStatusBar = finder.castView(view, R.id.ff_photo_status_bar, "field 'viewStatusBar'");
    view = finder.findRequiredView(source, R.id.ff_logbook_variable_calibration, "field 'variableCalibration'");
    target.variableCalibration = finder.castView(view, R.id.ff_logbook_variable_calibration, "field 'variableCalibration'");
    view = finder.findRequiredView(source, R.id.ff_photo_layout_description, "field 'descriptionLayout'");
    target.descriptionLayout = finder.castView(view, R.id.ff_photo_layout_description, "field 'descriptionLayout'");
  }

  /**
   * Clears the same four fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.measurementView = null;
    target.viewStatusBar = null;
    target.variableCalibration = null;
    target.descriptionLayout = null;
  }
}
