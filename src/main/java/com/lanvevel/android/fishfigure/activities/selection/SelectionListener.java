package com.lanvevel.android.fishfigure.activities.selection;

import com.lanvevel.android.fishfigure.adapters.items.ListItem;

/**
 * Listens for the selection of an item.
 *
 * @param <T> The type of model which may be selected
 */
public interface SelectionListener<T extends ListItem> {

  /**
   * SingleSelectionListener passes newState on to the caller as the "selected" extra.
   */
  void onItemSelected(final T selectedItem, final boolean newState);
}
