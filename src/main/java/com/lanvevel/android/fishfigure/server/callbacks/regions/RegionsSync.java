/*
 * Syncs the regions of one country. Stored regions come straight from the country model. A retry
 * asks the API for the regions of the country's remote id, with this object as the callback. The
 * country is set before loadStoredItems is called, and onFailure has an empty body, so failures
 * get no further handling in this class.
 */
package com.lanvevel.android.fishfigure.server.callbacks.regions;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.ListCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.responses.location.RegionsResponse;

import java.util.List;

import retrofit.RetrofitError;

public abstract class RegionsSync<A extends BaseServiceActivity>
    extends ListCallback<RegionsResponse, Region, A> {

  private final Country country;

  public RegionsSync(ServerRequestHandle requestHandle, FishFigureApi api,
                     Country country) {
    super(requestHandle, api);
    this.country = country;
    loadStoredItems();
  }

  @Override
  protected final List<Region> loadItems() {
    return country.getRegions();
  }

  @Override
  public final void retry(FishFigureApi api) {
    // Passing this reuses the same callback, so a retried reply goes through the same list
    // handling as the first one.
    api.getRegions(country.getRemoteId(), this);
  }

  @Override
  public void onFailure(RetrofitError error, ServerErrorResponse remoteError) {
  }

}
