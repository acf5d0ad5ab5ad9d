/*
 * Lists the four kinds of logbook filter, each tied to the string resource used as its title; each
 * filter class shown returns one of these from getType().
 */
package com.lanvevel.android.fishfigure.filter.type;

import com.lanvevel.android.fishfigure.R;

public enum FilterType {
    SPECIE(R.string.ff_fishfeed_filter_species),
    TIME_PERIOD(R.string.ff_fishfeed_filter_time_period),
    LOCATION(R.string.ff_fishfeed_filter_location),
    FISHERY(R.string.ff_fishfeed_filter_fishery);

    public final int titleResId;

    FilterType(int titleResId) {
        this.titleResId = titleResId;
    }
}
