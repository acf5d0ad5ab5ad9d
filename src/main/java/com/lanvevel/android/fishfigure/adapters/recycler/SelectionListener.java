package com.lanvevel.android.fishfigure.adapters.recycler;

import com.lanvevel.android.fishfigure.filter.TimePeriodFilter;

/**
 * Listener for item selection events on a SingleSelectionAdapter.
 *
 */
public interface SelectionListener {
  /**
   * Called after the adapter has marked the clicked filter selected.
   */
  void onItemSelected(TimePeriodFilter selected);
}
