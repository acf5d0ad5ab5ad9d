/*
 * Immutable holder for a single text value, set when it is created.
 */
package com.lanvevel.android.fishfigure.holders.state.species;

public final class StringHolder {

    public final String text;

    public StringHolder(final String text) {
        this.text = text;
    }

}
