/*
 * Generated binder that fills the image and loader fields of an ImageWithLoaderView. bind looks
 * each view up by id under the source, failing with the quoted field name if it is missing, then
 * casts it; unbind sets both fields to null.
 */
package com.lanvevel.android.fishfigure.views.image;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class ImageWithLoaderView$$ViewBinder<T extends ImageWithLoaderView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_view_image_with_loader_image, "field 'image'");
    target.image = finder.castView(view, R.id.ff_view_image_with_loader_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.ff_view_image_with_loader_loader, "field 'loader'");
    target.loader = finder.castView(view, R.id.ff_view_image_with_loader_loader, "field 'loader'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.loader = null;
  }
}
