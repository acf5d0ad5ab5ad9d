/*
 * Handles the server's answer to a login. On success it stores the password, token and email,
 * re-identifies the Intercom user by email and tells the LoginActivity the login succeeded. On
 * failure it resets the activity's read timeout and reports the failed login. It repeats the
 * storage steps of CreateProfileCallback but leaves the tutorial flag untouched, so a returning
 * user keeps whatever tutorial state was saved before. Each UI step casts the activity back to
 * LoginActivity, matching the one attached in the constructor.
 */
package com.lanvevel.android.fishfigure.activities.security;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import retrofit.RetrofitError;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.security.credentials.Credentials;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.account.LoginSync;
import com.lanvevel.android.fishfigure.server.ui.ActivityCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;

final class LoginCallback extends LoginSync<LoginActivity> {

    private final Credentials credentials;

    private final PreferenceStore preferences;

    public LoginCallback(final ServerRequestHandle serverRequestHandle, final FishFigureApi api,
            final LoginActivity activity, final Credentials credentials) {
        super(serverRequestHandle, api);
        this.attach(activity);
        this.preferences = new PreferenceStore(activity.getApplicationContext());
        this.credentials = credentials;
    }

    @Override
    public final void handleUser(final User user) {
        // Store the credentials and account details
        this.preferences.setCredentials(this.credentials.password);
        this.preferences.setUserToken(user.getToken());
        this.preferences.setUserEmail(user.getEmail());
        // Reset clears the previous Intercom identity so the registration that follows is the only
        // one linked to this session.
        Intercom.client().reset();
        Intercom.client().registerIdentifiedUser(new Registration().withEmail(user.getEmail()));

        this.onUi(new ActivityCallback<BaseServiceActivity>() {

            @Override
            public final void accept(final BaseServiceActivity baseActivity) {
                ((LoginActivity) baseActivity).onLoginSuccess();
            }
        });
    }

    @Override
    public final void onFailure(final RetrofitError retrofitError, final ServerErrorResponse response) {
        this.onUi(new ActivityCallback<BaseServiceActivity>() {

            @Override
            public final void accept(final BaseServiceActivity baseActivity) {
                final LoginActivity activity = (LoginActivity) baseActivity;
                activity.resetReadTimeout();
                activity.onLoginFailed();
            }
        });
    }

}
