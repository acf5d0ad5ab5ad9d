/*
 * Generated binder that fills the two child-view fields of an ImageAboveTextTabView and clears
 * them again. bind finds each view by id under the source, failing with the quoted field name if
 * it is absent, then casts it to the field's type.
 */
package com.lanvevel.android.fishfigure.views.image;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class ImageAboveTextTabView$$ViewBinder<T extends ImageAboveTextTabView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_image_above_text_image, "field 'viewImage'");
    target.viewImage = finder.castView(view, R.id.ff_image_above_text_image, "field 'viewImage'");
    view = finder.findRequiredView(source, R.id.ff_image_above_text_text, "field 'viewText'");
    target.viewText = finder.castView(view, R.id.ff_image_above_text_text, "field 'viewText'");
  }

  @Override public void unbind(T target) {
    target.viewImage = null;
    target.viewText = null;
  }
}
