/*
 * Acts both as a list row (through HeaderItem, never a header) and as a fishery filter for one
 * region. A filter holding FILTER_GLOBAL's remote id, as createDefault builds, accepts every
 * fishery; otherwise a fishery passes only when its county's region id equals the stored id.
 */
package com.lanvevel.android.fishfigure.filter.fishery;

import android.content.res.Resources;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.adapters.items.HeaderItem;
import com.lanvevel.android.fishfigure.filter.base.ItemFilter;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.location.Region;

/**
 * Filter fisheries by the parent region the fishery belongs to.
 *
 */
public final class RegionFilter
    implements HeaderItem, ItemFilter<Fishery> {

  public final String name;
  private final long regionId;

  @Override
  public boolean apply(Object input) {
    Fishery fishery = (Fishery) input;
    boolean isGlobal = regionId == Region.FILTER_GLOBAL.getRemoteId();
    return isGlobal || fishery.getCounty().getRegion().getId() == regionId;
  }

  private RegionFilter(Resources resources) {
    this.name = resources.getString(R.string.ff_fisheries_add_new_location_default);
    this.regionId = Region.FILTER_GLOBAL.getRemoteId();
  }

  public RegionFilter(Region region) {
    // A meta region is labelled with its country's name instead of its own.
    this.name = region.isMeta() ? region.getCountry().getName() : region.getName();
    this.regionId = region.getId();
  }

  @Override
  public boolean isHeader() {
    return false;
  }

  @Override
  public long getItemId() {
    return regionId;
  }

  @Override
  public String getItemName() {
    return name;
  }

  /**
   * Uses the localized default-location string as the name and the global id, so the result
   * matches all fisheries.
   */
  public static RegionFilter createDefault(Resources resources) {
    return new RegionFilter(resources);
  }
}
