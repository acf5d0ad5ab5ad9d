/*
 * Sends a fishery that the user says is not listed to the server once the activity's service is
 * ready. It then reports the outcome with a toast and moves the activity to its first tab. A
 * response whose status is exactly "success" shows the server's message, and any network or server
 * failure shows a generic error.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.widget.Toast;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.models.fishery.FisheryNotListedServerResponse;
import com.lanvevel.android.fishfigure.models.fishery.NotListedFishery;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public final class NotListedFisheryRequest extends ServiceCallbackAdapter {
    final FisherySelectionActivity activity;
    final NotListedFishery fishery;

    public NotListedFisheryRequest(FisherySelectionActivity fisherySelectionActivity, NotListedFishery fishery) {
        super(fisherySelectionActivity);
        this.activity = fisherySelectionActivity;
        this.fishery = fishery;
    }

    @Override
    public void onServerReady(FishFigureApi service, ServerRequestHandle handle) {
        // The request is tied to the logged-in user's remote id, which is read when the server
        // becomes ready, not when this object was built.
        service.sendNotListedFishery(User.getLoggedInUser(activity).getRemoteId(), fishery, new Callback<FisheryNotListedServerResponse>() {
            @Override
            public void success(final FisheryNotListedServerResponse fisheryNotListedServerResponse, Response response) {
                // A response with any other status shows no toast and leaves the tab unchanged.
                if (fisheryNotListedServerResponse.getStatus().equals("success")) {
                    Toast.makeText(activity, fisheryNotListedServerResponse.getMessage(), Toast.LENGTH_LONG).show();
                    activity.viewTabs.getTabAt(0).select();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(activity, activity.getString(R.string.ff_error_occurred), Toast.LENGTH_LONG).show();
                activity.viewTabs.getTabAt(0).select();
            }
        });
    }
}
