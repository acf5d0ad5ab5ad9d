/*
 * Wires the view with id ff_text_text into a TextActivity's viewText field on bind and clears that
 * field on unbind. findRequiredView fails when the id is absent, so any layout bound this way must
 * contain it.
 */
package com.lanvevel.android.fishfigure.activities.base;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class TextActivity$$ViewBinder<T extends com.lanvevel.android.fishfigure.activities.base.TextActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_text_text, "field 'viewText'");
    target.viewText = finder.castView(view, R.id.ff_text_text, "field 'viewText'");
  }

  @Override public void unbind(T target) {
    target.viewText = null;
  }
}
