/*
 * Filters logbook entries by region and also serves as a non-header row in a selectable list,
 * which is why it is both a HeaderItem and a FilterItem. The default filter carries the remote id
 * of Region.FILTER_GLOBAL and matches every entry. Other filters come from a Region, labelled with
 * the country name when the region is meta. createIntent passes this object itself to the location
 * picker, and fromIntent reads the picked id from the "result" extra.
 */
package com.lanvevel.android.fishfigure.filter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.selection.LocationSelectionIntentBuilder;
import com.lanvevel.android.fishfigure.adapters.items.HeaderItem;
import com.lanvevel.android.fishfigure.filter.type.FilterItem;
import com.lanvevel.android.fishfigure.filter.type.FilterOption;
import com.lanvevel.android.fishfigure.filter.type.FilterType;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.user.Logbook;

public final class RegionFilter implements HeaderItem, FilterItem {
    /**
     * Read once when the class loads; the default constructor and apply() both compare against
     * this cached value.
     */
    private static final long globalRemoteId = Region.FILTER_GLOBAL.getRemoteId();

    private final String name;
    private final long regionId;

    private RegionFilter(Region region) {
        // A meta region is labelled with its country's name rather than its own.
        name = region.isMeta()
            ? region.getCountry().getName()
            : region.getName();
        regionId = region.getId();
    }

    private RegionFilter(Resources res) {
        name = res.getString(R.string.ff_fishfeed_filter_location_default);
        regionId = globalRemoteId;
    }

    public static RegionFilter createDefault(Resources res) {
        return new RegionFilter(res);
    }

    @Override
    public FilterType getType() {
        return FilterType.LOCATION;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean apply(Object input) {
        Logbook logbook = (Logbook) input;
        // The default filter accepts every logbook without reading its region; otherwise the
        // logbook's region id must equal regionId.
        return this.regionId == globalRemoteId
            || logbook.getRegion().getId().equals(this.regionId);
    }

    @Override
    public Intent createIntent(Context context) {
        LocationSelectionIntentBuilder builder = new LocationSelectionIntentBuilder(context);
        builder.title = R.string.ff_title_filter_location;
        builder.filtering = true;
        // The picker receives this filter object itself rather than just an id.
        builder.selectedItem = this;
        return builder.build();
    }

    @Override
    public FilterOption fromIntent(Intent intent, Resources res) {
        // A missing extra falls back to the global id and therefore to the default filter.
        long regionId = intent.getLongExtra("result", Region.FILTER_GLOBAL.getRemoteId());
        return regionId == Region.FILTER_GLOBAL.getRemoteId()
            ? createDefault(res)
            : new RegionFilter(Region.load(Region.class, regionId));
    }

    @Override
    public long getItemId() {
        // The same id that apply() compares, so the list row and the filter agree.
        return regionId;
    }

    @Override
    public String getItemName() {
        return name;
    }

    @Override
    public boolean isHeader() {
        // Always false: a region filter is listed as a selectable row, never as a section header.
        return false;
    }
}
