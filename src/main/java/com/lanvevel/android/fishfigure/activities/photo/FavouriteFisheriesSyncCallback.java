package com.lanvevel.android.fishfigure.activities.photo;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.favourites.UserFisherySync;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Callback class for favourite fisheries synchronization
 */
final class FavouriteFisheriesSyncCallback extends UserFisherySync<BaseServiceActivity> {

    /**
     * Constructor
     *
     * @param requestHandle  The server request handle
     * @param serverApi      The api used to synchronize in future
     * @param user           The user this callback is bound to
     */
    public FavouriteFisheriesSyncCallback(final ServerRequestHandle requestHandle,
                                          final FishFigureApi serverApi, final User user) {
        // The user is passed to the superclass, which ties the favourite fisheries to that user.
        super(requestHandle, serverApi, user);
    }

    /**
     * This override is empty, so received fisheries are not written anywhere by this class.
     */
    @Override
    protected final void onItemsStored(final List<Fishery> items) {
    }

    /**
     * Failures end here silently.
     */
    @Override
    protected final void onFailure(final RetrofitError error, final ServerErrorResponse response) {
    }

    /**
     * No retry is issued.
     */
    @Override
    public final void retry(final FishFigureApi serverApi) {
    }
}
