/*
 * Adds to a ListItem a flag saying whether it is a header.
 */
package com.lanvevel.android.fishfigure.adapters.items;

public interface HeaderItem extends ListItem {
    boolean isHeader();
}
