/*
 * Fetches the user's favourite fisheries from the server. Once the base class has stored them, it
 * saves a user-fishery link for each one and then passes the list on. A failure reaches the
 * callback without any details, and retry sends the same favourites request for the user's remote
 * id.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.pivot.UserFishery;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.favourites.UserFisherySync;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;

import java.util.List;

import retrofit.RetrofitError;

public final class FavouritesFetchRequest extends
        UserFisherySync<BaseServiceActivity> {
    private final FisheryListCallback callback;

    public FavouritesFetchRequest(ServerRequestHandle handle, FishFigureApi api, User user,
                                  FisheryListCallback callback) {
        super(handle, api, user);
        this.callback = callback;
    }

    @Override protected final void onItemsStored(List<Fishery> list) {
        for(Fishery fishery : list) {
            // One UserFishery link is saved per fishery in list order. An empty list saves nothing
            // but still calls onLoaded.
            new UserFishery()
                    .setUser(user)
                    .setFishery(fishery)
                    .save();
        }

        // Called only after every link has been saved.
        callback.onLoaded(list);
    }

    @Override protected final void onFailure(RetrofitError error,
                                       ServerErrorResponse response) {
        // The error and the server response are dropped; the callback only learns that loading
        // failed.
        callback.onError();
    }

    @Override public final void retry(FishFigureApi api) {
        // This object is the callback for the call, so the result returns through the same
        // handlers.
        api.getFavouriteFisheries(user.getRemoteId(), this);
    }
}
