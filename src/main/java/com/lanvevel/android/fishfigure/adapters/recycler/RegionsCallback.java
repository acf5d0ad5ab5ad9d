package com.lanvevel.android.fishfigure.adapters.recycler;

import com.lanvevel.android.fishfigure.models.location.Region;

import java.util.List;

/**
 * Callback for response within a region selection list.
 *
 */
public interface RegionsCallback {

  /**
   * Receives the regions loaded for a country passed to selectCountry.
   */
  void onRegionsLoaded(List<Region> regions);

  /**
   * Signals that the country has no regions to show.
   */
  void onEmpty();
}
