/*
 * Connects the title and checkbox fields of a SingleSelectionItemViewHolder to views in a row.
 * Both views are required and cast to their field types, and unbind nulls them.
 */
package com.lanvevel.android.fishfigure.views.holders;

import android.view.View;

import com.lanvevel.android.fishfigure.R;

public class SingleSelectionItemViewHolder$$ViewBinder<T extends com.lanvevel.android.fishfigure.views.holders.SingleSelectionItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id raises an error naming the field in the quoted string.
    view = finder.findRequiredView(source, R.id.ff_item_single_selection_title, "field 'title'");
    target.title = finder.castView(view, R.id.ff_item_single_selection_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ff_item_single_selection_selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.ff_item_single_selection_selected, "field 'selected'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.selected = null;
  }
}
