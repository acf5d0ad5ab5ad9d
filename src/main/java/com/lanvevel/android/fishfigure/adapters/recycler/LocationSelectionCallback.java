package com.lanvevel.android.fishfigure.adapters.recycler;

import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.models.location.Region;

/**
 * Callback used to respond to location selection states.
 *
 */
public interface LocationSelectionCallback {

  /** Called when a country is selected to show its regions. */
  void selectCountry(Country country, RegionsCallback regionsCallback);

  /** Called when a region is selected. */
  void selectRegion(Region region);
}
