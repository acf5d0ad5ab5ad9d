package com.lanvevel.android.fishfigure.activities.security;

import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.activities.security.credentials.Credentials;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

/**
 * Sends the login request once the service is ready.
 */
final class LoginActivity$1 extends ServiceCallbackAdapter {
    final Credentials credentials;
    final LoginActivity activity;

    LoginActivity$1(LoginActivity activity, Credentials credentials) {
        super(activity);
        this.activity = activity;
        this.credentials = credentials;
    }

    @Override
    public final void onServerReady(FishFigureApi api, ServerRequestHandle handle) {
        // The handle and credentials go to LoginCallback, which reports success or failure back to
        // this activity.
        api.login(this.credentials.email, this.credentials.password, new LoginCallback(handle, api, this.activity, this.credentials));
    }
}
