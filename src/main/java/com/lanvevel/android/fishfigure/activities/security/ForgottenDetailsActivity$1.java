package com.lanvevel.android.fishfigure.activities.security;

import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.activities.security.credentials.Credentials;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

/**
 * Sends the reset request once the service is ready.
 */
final class ForgottenDetailsActivity$1 extends ServiceCallbackAdapter {
    final Credentials credentials;
    final ForgottenDetailsActivity activity;

    ForgottenDetailsActivity$1(ForgottenDetailsActivity activity, Credentials credentials) {
        super(activity);
        this.activity = activity;
        this.credentials = credentials;
    }

    @Override
    public final void onServerReady(FishFigureApi api, ServerRequestHandle handle) {
        // The handle, api, activity and credentials go to PasswordResetCallback, which reports the
        // outcome back to this activity.
        api.postPasswordReset(this.credentials.email, new PasswordResetCallback(handle, api, this.activity, this.credentials));
    }
}
