/*
 * Connects the image and text fields of a LogbooksGridItemViewHolder to views in a grid item. Both
 * views are required, and unbind nulls them.
 */
package com.lanvevel.android.fishfigure.views.holders;

import android.view.View;

import com.lanvevel.android.fishfigure.R;

public class LogbooksGridItemViewHolder$$ViewBinder<T extends com.lanvevel.android.fishfigure.views.holders.LogbooksGridItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming the field when the item layout lacks this id.
    view = finder.findRequiredView(source, R.id.ff_item_logbooks_grid_image, "field 'image'");
    target.image = finder.castView(view, R.id.ff_item_logbooks_grid_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.ff_item_logbooks_grid_text, "field 'text'");
    target.text = finder.castView(view, R.id.ff_item_logbooks_grid_text, "field 'text'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
    target.text = null;
  }
}
