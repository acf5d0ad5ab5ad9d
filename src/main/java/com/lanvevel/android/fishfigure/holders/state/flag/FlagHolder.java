/*
 * Immutable holder for one enabled flag, fixed at construction.
 */
package com.lanvevel.android.fishfigure.holders.state.flag;

public final class FlagHolder {

    public final boolean enabled;

    public FlagHolder(final boolean enabled) {
        this.enabled = enabled;
    }

}
