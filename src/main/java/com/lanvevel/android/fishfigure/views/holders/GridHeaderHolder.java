/*
 * An immutable pairing of a header TextView and a GridView, set once in the constructor.
 */
package com.lanvevel.android.fishfigure.views.holders;

import android.widget.GridView;
import android.widget.TextView;

public final class GridHeaderHolder {

    public final TextView header;
    public final GridView grid;

    public GridHeaderHolder(final TextView header, final GridView grid) {
        this.header = header;
        this.grid = grid;
    }
}
