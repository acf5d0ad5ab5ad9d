/*
 * Connects the icon and title fields of a HomeActionViewHolder to views in an inflated cell. Both
 * views are required and cast to their field types, and unbind sets both back to null.
 */
package com.lanvevel.android.fishfigure.views.holders;

import android.view.View;

import com.lanvevel.android.fishfigure.R;

public class HomeActionViewHolder$$ViewBinder<T extends com.lanvevel.android.fishfigure.views.holders.HomeActionViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A cell layout lacking either id raises an error naming the field in the quoted string.
    view = finder.findRequiredView(source, R.id.ff_view_home_cell_icon, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.ff_view_home_cell_icon, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.ff_view_home_cell_title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.ff_view_home_cell_title, "field 'titleTextView'");
  }

  @Override
  public void unbind(T target) {
    target.iconImageView = null;
    target.titleTextView = null;
  }
}
