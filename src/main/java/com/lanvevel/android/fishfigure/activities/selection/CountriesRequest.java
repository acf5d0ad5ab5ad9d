/*
 * Receives the server's country list for LocationSelectionActivity and always answers through the
 * activity's refreshHandler.postCountries. That call clears the handler's loading flag and merges
 * the countries. When items are stored, those items are posted. On failure, every Country row
 * already stored locally is read with an ActiveAndroid query and posted instead. retry issues the
 * same request again.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import com.activeandroid.query.Select;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.ui.ActivityCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.responses.location.CountriesResponse;

import java.util.List;

import retrofit.RetrofitError;

final class CountriesRequest extends NonSyncableListCallback<CountriesResponse, Country, LocationSelectionActivity>
{
    public CountriesRequest(final ServerRequestHandle handle, final FishFigureApi _api, final LocationSelectionActivity _activity)
    {
        super(handle, _api, Country.class);
        attach(_activity);
    }

    @Override
    protected final void onItemsStored(final List<Country> entities)
    {
        // onUi hands over a BaseServiceActivity, which is cast back to LocationSelectionActivity
        // to reach its refreshHandler.
        onUi(new ActivityCallback<BaseServiceActivity>()
        {
            @Override
            public final void accept(final BaseServiceActivity activity)
            {
                final LocationSelectionActivity instance = (LocationSelectionActivity) activity;
                instance.refreshHandler.postCountries(entities);
            }
        });
    }

    @Override
    protected final void onFailure(final RetrofitError error, final ServerErrorResponse responseData)
    {
        onUi(new ActivityCallback<BaseServiceActivity>()
        {
            @Override
            public final void accept(final BaseServiceActivity activity)
            {
                final LocationSelectionActivity instance = (LocationSelectionActivity) activity;
                // The fallback selects all stored Country rows, so a failed refresh still merges
                // whatever countries were saved before.
                final List<Country> list = new Select().from(Country.class).execute();
                instance.refreshHandler.postCountries(list);
            }
        });
    }

    @Override
    public final void retry(final FishFigureApi api)
    {
        // Reuses this same callback object, so a retried response goes through the same handlers.
        api.getCountries(this);
    }
}
