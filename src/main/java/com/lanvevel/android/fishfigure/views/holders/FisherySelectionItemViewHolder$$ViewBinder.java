/*
 * Connects the header, title and checkbox fields of a FisherySelectionItemViewHolder to views
 * inside a row. The binder finds each id in source and casts it to the field type. All three views
 * are required, and unbind nulls each field.
 */
package com.lanvevel.android.fishfigure.views.holders;

import android.view.View;

import com.lanvevel.android.fishfigure.R;

public class FisherySelectionItemViewHolder$$ViewBinder<T extends com.lanvevel.android.fishfigure.views.holders.FisherySelectionItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id raises an error naming the field in the quoted string, instead of leaving
    // header null.
    view = finder.findRequiredView(source, R.id.ff_item_fishery_selection_header, "field 'header'");
    target.header = finder.castView(view, R.id.ff_item_fishery_selection_header, "field 'header'");
    view = finder.findRequiredView(source, R.id.ff_item_fishery_selection_title, "field 'title'");
    target.title = finder.castView(view, R.id.ff_item_fishery_selection_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ff_item_fishery_selection_selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.ff_item_fishery_selection_selected, "field 'selected'");
  }

  @Override
  public void unbind(T target) {
    target.header = null;
    target.title = null;
    target.selected = null;
  }
}
