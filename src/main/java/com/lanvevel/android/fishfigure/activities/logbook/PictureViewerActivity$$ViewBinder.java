/*
 * Binds the picture viewer's image and text views from the layout to the activity's fields, and
 * clears both fields again on unbind.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class PictureViewerActivity$$ViewBinder<T extends PictureViewerActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent. castView then casts
    // the view to the field's type.
    view = finder.findRequiredView(source, R.id.ff_picture_viewer_image, "field 'viewImage'");
    target.viewImage = finder.castView(view, R.id.ff_picture_viewer_image, "field 'viewImage'");
    view = finder.findRequiredView(source, R.id.ff_picture_viewer_text, "field 'viewText'");
    target.viewText = finder.castView(view, R.id.ff_picture_viewer_text, "field 'viewText'");
  }

  @Override
  public void unbind(T target) {
    target.viewImage = null;
    target.viewText = null;
  }
}
