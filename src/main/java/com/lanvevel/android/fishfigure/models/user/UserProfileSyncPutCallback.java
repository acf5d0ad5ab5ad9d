/*
 * Receives the outcome of a user-profile PUT and forwards it to a SyncListener. A successful
 * response calls success, and a failure passes an ErrorResult built from the Retrofit error and
 * the parsed server error body. The handle and API go to BaseCallback, which can call retry to
 * resend the same request, for example after the session is renewed.
 */
package com.lanvevel.android.fishfigure.models.user;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.base.sync.SyncListener;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.BaseCallback;
import com.lanvevel.android.fishfigure.server.errors.ErrorResult;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.responses.user.UserProfileResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

final class UserProfileSyncPutCallback extends BaseCallback<UserProfileResponse, BaseServiceActivity> {

    /**
     * The profile is kept so that retry can rebuild the same PUT.
     */
    final UserProfile profile;

    private final SyncListener listener;

    public UserProfileSyncPutCallback(final UserProfile profile, final ServerRequestHandle handle, final FishFigureApi api, final SyncListener listener) {
        super(handle, api);
        this.profile = profile;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(final UserProfileResponse response, final Response retrofitResponse) {
        // The response body is ignored, so the local profile is not updated from it.
        listener.success();
    }

    @Override
    public final void onFailure(final RetrofitError retrofitError, final ServerErrorResponse errorResponse) {
        listener.failure(ErrorResult.fromError(retrofitError, errorResponse));
    }

    @Override
    public void retry(final FishFigureApi api) {
        // This callback passes itself again, so a retried request reports to the same listener.
        // The remote id is read at retry time.
        api.putUserProfile(profile.getRemoteId(), profile, this);
    }
}
