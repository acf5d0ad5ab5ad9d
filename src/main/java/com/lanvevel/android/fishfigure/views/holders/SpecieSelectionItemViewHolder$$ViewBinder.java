/*
 * Connects five fields of a SpecieSelectionItemViewHolder to views in a row: header, title, latin
 * text, icon and checkbox. Every lookup is required, so the row layout must hold all five ids.
 * Each view is cast to its field type, and unbind nulls all five fields.
 */
package com.lanvevel.android.fishfigure.views.holders;

import android.view.View;

import com.lanvevel.android.fishfigure.R;

public class SpecieSelectionItemViewHolder$$ViewBinder<T extends com.lanvevel.android.fishfigure.views.holders.SpecieSelectionItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first missing id stops binding with an error naming that field. Fields assigned before
    // the failure stay set.
    view = finder.findRequiredView(source, R.id.ff_item_specie_selection_header, "field 'header'");
    target.header = finder.castView(view, R.id.ff_item_specie_selection_header, "field 'header'");
    view = finder.findRequiredView(source, R.id.ff_item_specie_selection_title, "field 'title'");
    target.title = finder.castView(view, R.id.ff_item_specie_selection_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ff_item_specie_selection_latin, "field 'latin'");
    target.latin = finder.castView(view, R.id.ff_item_specie_selection_latin, "field 'latin'");
    view = finder.findRequiredView(source, R.id.ff_item_specie_selection_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.ff_item_specie_selection_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.ff_item_specie_selection_selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.ff_item_specie_selection_selected, "field 'selected'");
  }

  @Override
  public void unbind(T target) {
    // The order here matches bind. A field added to the holder needs a line in both methods.
    target.header = null;
    target.title = null;
    target.latin = null;
    target.icon = null;
    target.selected = null;
  }
}
