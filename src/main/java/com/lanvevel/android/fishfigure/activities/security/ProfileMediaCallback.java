/*
 * Uploads the profile image chosen during profile creation, then moves the activity on to saving
 * the profile. retry posts the image as an octet-stream body built from the file behind imageUri,
 * tied to the profile's remote id and to the Media model handed to the parent class. On success
 * the attached CreateProfileActivity resets its read timeout and calls updateProfile with the same
 * profile. On failure it resets the timeout and shows the upload failure dialog.
 */
package com.lanvevel.android.fishfigure.activities.security;

import android.content.Context;
import android.net.Uri;

import com.lanvevel.android.common.lib.http.ByteArrayBody;
import com.lanvevel.android.common.lib.utils.UriUtils;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.models.user.UserProfile;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.ModelUpdateCallback;
import com.lanvevel.android.fishfigure.server.ui.ActivityCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.responses.user.MediumResponse;

import retrofit.RetrofitError;

final class ProfileMediaCallback extends ModelUpdateCallback<MediumResponse, Media, BaseServiceActivity> {

    /**
     * The application {@link Context}.
     */
    private final Context context;

    /**
     * The URI for the media file to be uploaded.
     */
    private final Uri imageUri;

    /**
     * The profile to which this upload relates.
     */
    final UserProfile profile;

    public ProfileMediaCallback(final ServerRequestHandle serverRequestHandle, final FishFigureApi api, final Media media,
            final CreateProfileActivity activity, final UserProfile profile, final Uri imageUri) {
        super(serverRequestHandle, api, media);
        this.attach(activity);

        this.profile = profile;
        this.imageUri = imageUri;
        // The application context is kept rather than the activity; retry needs a context only to
        // turn imageUri into the upload body.
        this.context = activity.getApplicationContext();
    }

    @Override
    protected final void onSuccess() {
        this.onUi(new ActivityCallback<BaseServiceActivity>() {

            @Override
            public final void accept(final BaseServiceActivity baseActivity) {
                final CreateProfileActivity activity = (CreateProfileActivity) baseActivity;
                activity.resetReadTimeout();
                // The profile passed to the constructor is forwarded, so the following update uses
                // the same remote id this upload was tied to.
                activity.updateProfile(profile);
            }
        });
    }

    @Override
    public final void onFailure(final RetrofitError retrofitError, final ServerErrorResponse response) {
        this.onUi(new ActivityCallback<BaseServiceActivity>() {

            @Override
            public final void accept(final BaseServiceActivity baseActivity) {
                final CreateProfileActivity activity = (CreateProfileActivity) baseActivity;
                activity.resetReadTimeout();
                activity.onRequestFailed(R.string.ff_dialog_failed_upload_profile_media);
            }
        });
    }

    @Override
    public final void retry(final FishFigureApi api) {
        // The body is built anew from context and imageUri each time retry runs, and this.model is
        // the media given to the constructor.
        api.postMediaForProfile(this.profile.getRemoteId(), false, this.model,
                new ByteArrayBody("application/octet-stream", UriUtils.getFileUri(this.context, this.imageUri)), this);
    }
}
