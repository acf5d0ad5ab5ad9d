package com.lanvevel.android.fishfigure.adapters.recycler;

import android.view.View;

/**
 * Click handler of one row of a {@link LocationSelectionAdapter}, holding the item the row shows
 * when it is bound.
 *
 */
abstract class SelectionClickHandler implements View.OnClickListener {

  final LocationSelectionAdapter adapter;
  final SelectionItem item;

  SelectionClickHandler(final LocationSelectionAdapter adapter, final SelectionItem item) {
    this.adapter = adapter;
    this.item = item;
  }
}
