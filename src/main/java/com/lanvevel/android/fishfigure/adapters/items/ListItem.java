/*
 * Contract for list entries: a numeric id and a display name.
 */
package com.lanvevel.android.fishfigure.adapters.items;

public interface ListItem {
    long getItemId();

    String getItemName();
}
