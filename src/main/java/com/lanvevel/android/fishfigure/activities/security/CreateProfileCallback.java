/*
 * Finishes account creation once the server returns the new user. handleUser saves the password,
 * token and email to preferences, marks the tutorial as not done and re-identifies the Intercom
 * user by email, then hands control to the attached CreateProfileActivity. That activity then
 * either uploads the chosen profile image or goes straight to the tutorial. A failed request shows
 * the create-profile failure dialog instead. The activity passed to the constructor is attached
 * there and cast back in each UI step, so this callback works only with a CreateProfileActivity.
 */
package com.lanvevel.android.fishfigure.activities.security;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import retrofit.RetrofitError;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.security.credentials.Credentials;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.account.LoginSync;
import com.lanvevel.android.fishfigure.server.ui.ActivityCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;

final class CreateProfileCallback extends LoginSync<BaseServiceActivity> {

    private final Credentials credentials;

    private final PreferenceStore preferences;

    public CreateProfileCallback(final ServerRequestHandle serverRequestHandle, final FishFigureApi api,
            final CreateProfileActivity activity, final Credentials credentials) {
        super(serverRequestHandle, api);
        this.attach(activity);
        // The store is given the application context rather than the activity itself.
        this.preferences = new PreferenceStore(activity.getApplicationContext());
        this.credentials = credentials;
    }

    @Override
    public final void handleUser(final User user) {
        // Store the credentials and account details
        this.preferences.setCredentials(this.credentials.password);
        this.preferences.setUserToken(user.getToken());
        // A newly created account starts with the tutorial marked as not completed; the login
        // callback leaves this flag alone.
        this.preferences.setTutorialCompleted(false);
        this.preferences.setUserEmail(user.getEmail());
        // Reset clears any earlier Intercom identity, so the registration that follows links
        // events to the new email only.
        Intercom.client().reset();
        Intercom.client().registerIdentifiedUser(new Registration().withEmail(user.getEmail()));

        this.onUi(new ActivityCallback<BaseServiceActivity>() {

            @Override
            public final void accept(final BaseServiceActivity baseActivity) {
                final CreateProfileActivity activity = (CreateProfileActivity) baseActivity;
                // The media set on the activity decides the next step; the tutorial opens from
                // here only when no image was picked.
                if (activity.media != null) {
                    // If there is an image, upload that
                    activity.uploadProfileMedia(user.getUserProfile());
                } else {
                    // There wasn't an image, attempt to navigate.
                    activity.openTutorial();
                }
            }
        });
    }

    @Override
    public final void onFailure(final RetrofitError retrofitError, final ServerErrorResponse response) {
        this.onUi(new ActivityCallback<BaseServiceActivity>() {

            @Override
            public final void accept(final BaseServiceActivity baseActivity) {
                final CreateProfileActivity activity = (CreateProfileActivity) baseActivity;
                activity.onRequestFailed(R.string.ff_dialog_failed_create_profile);
            }
        });
    }
}
