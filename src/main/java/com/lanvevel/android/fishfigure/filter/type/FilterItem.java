/*
 * Joins the list-row and filter-option contracts so one object can be both a row in a selection
 * list and an active filter.
 */
package com.lanvevel.android.fishfigure.filter.type;

import com.lanvevel.android.fishfigure.adapters.items.ListItem;

public interface FilterItem extends ListItem, FilterOption {
}
