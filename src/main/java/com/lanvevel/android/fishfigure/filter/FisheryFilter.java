/*
 * Filters logbook entries by the fishery they belong to, with id 0 standing for every fishery. A
 * filter is built either as the default, named from a string resource, or from a loaded Fishery.
 * createIntent opens the fishery picker with the current id, and fromIntent turns the picker's
 * "fishery" extra back into a new filter, falling back to the default when the extra is absent or
 * 0.
 */
package com.lanvevel.android.fishfigure.filter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.selection.FisherySelectionIntentBuilder;
import com.lanvevel.android.fishfigure.filter.type.FilterOption;
import com.lanvevel.android.fishfigure.filter.type.FilterType;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.user.Logbook;

public final class FisheryFilter implements FilterOption {
    public final String name;
    /**
     * 0 means no fishery restriction; any other value is a Fishery id compared in apply().
     */
    private final long fisheryId;

    private FisheryFilter(Fishery fishery) {
        name = fishery.getName();
        fisheryId = fishery.getId();
    }

    private FisheryFilter(Resources res) {
        name = res.getString(R.string.ff_fishfeed_filter_fishery_default);
        fisheryId = 0L;
    }

    public static FisheryFilter createDefault(Resources res) {
        return new FisheryFilter(res);
    }

    /**
     * Maps the same 0 convention back to a model: 0 yields the Fishery.FILTER_ALL placeholder
     * instead of a lookup, and any other id goes through Fishery.load.
     */
    public static Fishery loadFishery(long fisheryId) {
        if (fisheryId == 0) {
            return Fishery.FILTER_ALL;
        } else {
            return Fishery.load(Fishery.class, fisheryId);
        }
    }

    @Override
    public FilterType getType() {
        return FilterType.FISHERY;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean apply(Object input) {
        // Only Logbook input is accepted; any other type makes this cast throw ClassCastException.
        Logbook logbook = (Logbook) input;
        // The default (0) matches every logbook, with or without a fishery. Otherwise the fishery
        // ids must be equal.
        return this.fisheryId == 0 || (logbook.getFishery() != null && logbook.getFishery().getId().equals(this.fisheryId));
    }

    @Override
    public Intent createIntent(Context context) {
        FisherySelectionIntentBuilder builder = new FisherySelectionIntentBuilder(context);
        builder.title = R.string.ff_title_filter_fishery;
        builder.filtering = true;
        // Hands the picker the current id, which is 0 while the default filter is active.
        builder.preselected = this.fisheryId;
        return builder.build();
    }

    @Override
    public FilterOption fromIntent(Intent intent, Resources res) {
        // An intent without the extra reads as 0 and produces the default filter rather than a
        // lookup.
        long fisheryId = intent.getLongExtra("fishery", 0);
        return fisheryId == 0
            ? createDefault(res)
            : new FisheryFilter(Fishery.load(Fishery.class, fisheryId));
    }
}
