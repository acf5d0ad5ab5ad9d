/*
 * Loads the full fishery list from the server and reports it to a FisheryListCallback; unlike the
 * favourites request, it saves no user links. The base class gets Fishery.class as the item type.
 * This class forwards the stored list or a bare error, and sends getFisheries again on retry.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.responses.fishery.FisheriesResponse;

import java.util.List;

import retrofit.RetrofitError;

final class FisheriesFetchRequest extends
        NonSyncableListCallback<FisheriesResponse, Fishery, BaseServiceActivity> {
    private final FisheryListCallback callback;

    public FisheriesFetchRequest(ServerRequestHandle handle, FishFigureApi api,
                                 FisheryListCallback callback) {
        super(handle, api, Fishery.class);
        this.callback = callback;
    }

    @Override protected final void onItemsStored(List<Fishery> list) {
        // Forwards the list unchanged once the base class has stored it.
        callback.onLoaded(list);
    }

    @Override protected final void onFailure(RetrofitError error,
                                       ServerErrorResponse response) {
        // Error details are discarded; only the fact of failure reaches the callback.
        callback.onError();
    }

    @Override public final void retry(FishFigureApi api) {
        // Sends the request again with this object as its callback.
        api.getFisheries(this);
    }
}
