/*
 * Binds the saved photo screen's image and status bar into the activity's fields and routes clicks
 * on the container to onViewContainerClick; unbind nulls the two fields.
 */
package com.lanvevel.android.fishfigure.activities.fishfigure;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

public class SavedPhotoActivity$$ViewBinder<T extends SavedPhotoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_saved_photo_image, "field 'viewImage'");
    target.viewImage = finder.castView(view, R.id.ff_saved_photo_image, "field 'viewImage'");
    view = finder.findRequiredView(source, R.id.ff_saved_photo_status_bar, "field 'viewStatusBar'");
    target.viewStatusBar = finder.castView(view, R.id.ff_saved_photo_status_bar, "field 'viewStatusBar'");
    // DebouncingOnClickListener ignores a click that follows too closely on one already handled,
    // so rapid taps reach the handler once.
    view = finder.findRequiredView(source, R.id.ff_saved_photo_container, "method 'onViewContainerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewContainerClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewImage = null;
    target.viewStatusBar = null;
  }
}
