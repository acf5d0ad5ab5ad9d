/*
 * Saves the completed profile to the server and, once the save succeeds, opens the tutorial on the
 * attached CreateProfileActivity. A failed save shows the profile-update failure dialog and leaves
 * the activity where it was. retry calls putUserProfile with the profile's remote id and the
 * profile itself, passing this object as the callback so the result returns to these handlers.
 */
package com.lanvevel.android.fishfigure.activities.security;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.user.UserProfile;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.BaseCallback;
import com.lanvevel.android.fishfigure.server.ui.ActivityCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

final class UpdateProfileCallback extends BaseCallback {

    /**
     * The same object is both the request body and the source of the remote id, so it must carry a
     * remote id before retry runs.
     */
    private final UserProfile profile;

    public UpdateProfileCallback(final ServerRequestHandle serverRequestHandle, final FishFigureApi api,
            final CreateProfileActivity activity, final UserProfile profile) {
        super(serverRequestHandle, api);
        this.attach(activity);
        this.profile = profile;
    }

    @Override
    public final void onSuccess(final Object o, final Response response) {
        this.onUi(new ActivityCallback<BaseServiceActivity>() {

            @Override
            public final void accept(final BaseServiceActivity baseActivity) {
                final CreateProfileActivity activity = (CreateProfileActivity) baseActivity;
                // The response body is ignored; success alone is enough to move on.
                activity.openTutorial();
            }
        });
    }

    @Override
    public final void onFailure(final RetrofitError retrofitError, final ServerErrorResponse response) {
        this.onUi(new ActivityCallback<BaseServiceActivity>() {

            @Override
            public final void accept(final BaseServiceActivity baseActivity) {
                final CreateProfileActivity activity = (CreateProfileActivity) baseActivity;
                activity.onRequestFailed(R.string.ff_dialog_profile_updating_failed);
            }
        });
    }

    @Override
    public final void retry(final FishFigureApi api) {
        api.putUserProfile(this.profile.getRemoteId(), this.profile, this);
    }
}
