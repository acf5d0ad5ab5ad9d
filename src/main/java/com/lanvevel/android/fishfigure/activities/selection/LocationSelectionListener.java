/*
 * Handles choices in the location list of LocationSelectionActivity. Choosing a country requests
 * that country's regions once the service is bound and reports them to the given RegionsCallback.
 * Choosing a region sets the activity's result to that region's id and finishes.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.app.Activity;
import android.content.Intent;

import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.adapters.recycler.LocationSelectionCallback;
import com.lanvevel.android.fishfigure.adapters.recycler.RegionsCallback;
import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

final class LocationSelectionListener implements LocationSelectionCallback
{
    final LocationSelectionActivity activity;

    LocationSelectionListener(final LocationSelectionActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public final void selectCountry(final Country country, final RegionsCallback callback)
    {
        // The request waits in runWhenBound until the service is ready. It is keyed by the
        // country's remote id, not its local id.
        activity.runWhenBound(new ServiceCallbackAdapter(activity)
        {
            @Override
            public final void onServerReady(final FishFigureApi api, final ServerRequestHandle handle)
            {
                api.getRegions(country.getRemoteId(), new RegionsRequest(handle, api, country, callback));
            }
        });
    }

    @Override
    public final void selectRegion(final Region region)
    {
        // The remote id is returned only when filtering is on and the region is the FILTER_GLOBAL
        // instance itself, checked by identity. Every other region returns its local id under
        // "result".
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", activity.filtering && region == Region.FILTER_GLOBAL
                ? region.getRemoteId() : region.getId().longValue()));
        activity.finish();
    }
}
