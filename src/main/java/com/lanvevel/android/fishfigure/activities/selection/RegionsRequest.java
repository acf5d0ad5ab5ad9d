/*
 * Region download for one country that reports to a RegionsCallback. Stored regions are passed
 * straight to onRegionsLoaded. A failure first runs the base class handling and then calls
 * onEmpty.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.adapters.recycler.RegionsCallback;
import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.regions.RegionsSync;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;

import java.util.List;

import retrofit.RetrofitError;

final class RegionsRequest extends RegionsSync<BaseServiceActivity>
{
    /**
     * Receives the outcome of this single request.
     */
    private final RegionsCallback regionCallback;

    public RegionsRequest(final ServerRequestHandle handle, final FishFigureApi _api, final Country country, final RegionsCallback callback)
    {
        super(handle, _api, country);
        regionCallback = callback;
    }

    @Override
    public final void onFailure(final RetrofitError error, final ServerErrorResponse responseData)
    {
        // The base failure handling runs first, then the callback is told there are no regions, so
        // a failed request still gets an answer.
        super.onFailure(error, responseData);
        regionCallback.onEmpty();
    }

    @Override
    protected final void onItemsStored(final List<Region> entities)
    {
        // Called directly, without the onUi step used by CountriesRequest, so it runs on whatever
        // thread RegionsSync invokes it from.
        regionCallback.onRegionsLoaded(entities);
    }
}
