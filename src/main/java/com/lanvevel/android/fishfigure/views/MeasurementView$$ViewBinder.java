/*
 * Binds MeasurementView's photo, two tool images and line: bind finds each by ID in the source and
 * casts it into the matching field, and unbind clears those fields.
 */
package com.lanvevel.android.fishfigure.views;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class MeasurementView$$ViewBinder<T extends MeasurementView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every view here is required, so a layout missing one of these IDs fails during binding and
    // names the field.
    view = finder.findRequiredView(source, R.id.ff_view_measurement_image_photo, "field 'photoImageView'");
    target.photoImageView = finder.castView(view, R.id.ff_view_measurement_image_photo, "field 'photoImageView'");
    view = finder.findRequiredView(source, R.id.ff_view_measurement_image_tool_top, "field 'measureToolTopImageView'");
    target.measureToolTopImageView = finder.castView(view, R.id.ff_view_measurement_image_tool_top, "field 'measureToolTopImageView'");
    view = finder.findRequiredView(source, R.id.ff_view_measurement_image_tool_bottom, "field 'measureToolBottomImageView'");
    target.measureToolBottomImageView = finder.castView(view, R.id.ff_view_measurement_image_tool_bottom, "field 'measureToolBottomImageView'");
    // The view must be a MeasurementLine, since castView stores it into a field of that type.
    view = finder.findRequiredView(source, R.id.ff_view_measurement_tool_line, "field 'line'");
    target.line = finder.castView(view, R.id.ff_view_measurement_tool_line, "field 'line'");
  }

  /**
   * Only the references are cleared; the views stay in their layout.
   */
  @Override public void unbind(T target) {
    target.photoImageView = null;
    target.measureToolTopImageView = null;
    target.measureToolBottomImageView = null;
    target.line = null;
  }
}
