/*
 * Binds the measure screen's measurement view, description overlay, and length and weight labels
 * into the activity's fields by resource id. On unbind it nulls them, so the activity keeps no
 * view references afterwards.
 */
package com.lanvevel.android.fishfigure.activities.fishfigure;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class MeasureActivity$$ViewBinder<T extends MeasureActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the quoted field name in its message.
    view = finder.findRequiredView(source, R.id.ff_measure_measurement_view, "field 'measurementView'");
    target.measurementView = finder.castView(view, R.id.ff_measure_measurement_view, "field 'measurementView'");
    view = finder.findRequiredView(source, R.id.ff_measure_layout_description, "field 'descriptionLayout'");
    target.descriptionLayout = finder.castView(view, R.id.ff_measure_layout_description, "field 'descriptionLayout'");
    view = finder.findRequiredView(source, R.id.ff_measure_text_length, "field 'lengthTextView'");
    target.lengthTextView = finder.castView(view, R.id.ff_measure_text_length, "field 'lengthTextView'");
    view = finder.findRequiredView(source, R.id.ff_measure_text_weight, "field 'weightTextView'");
    target.weightTextView = finder.castView(view, R.id.ff_measure_text_weight, "field 'weightTextView'");
  }

  /**
   * Nulls the same four fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.measurementView = null;
    target.descriptionLayout = null;
    target.lengthTextView = null;
    target.weightTextView = null;
  }
}
