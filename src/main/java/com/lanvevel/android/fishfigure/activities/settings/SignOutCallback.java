/*
 * Handles the server's reply to a sign-out request made from AccountActivity. On success, and also
 * on retry, signOut resets the Intercom client to an unidentified user and clears the stored
 * email. It then uses onUi to start HomeActivity's logout intent and tell the activity that
 * sign-out has finished. On failure the activity is told the same, then shows a failed-sign-out
 * dialog. The constructor attaches the activity so that onUi can later hand it back, cast to
 * AccountActivity.
 */
package com.lanvevel.android.fishfigure.activities.settings;

import android.app.AlertDialog;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.HomeActivity;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.BaseCallback;
import com.lanvevel.android.fishfigure.server.ui.ActivityCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;

import io.intercom.android.sdk.Intercom;

import retrofit.RetrofitError;
import retrofit.client.Response;

final class SignOutCallback extends BaseCallback {
    /**
     * Used only as the Context for PreferenceStore; the activity reached in onUi is the one passed
     * to attach.
     */
    final AccountActivity accountActivity;

    @Override
    public final void onSuccess(Object data, Response response) {
        signOut();
    }

    public SignOutCallback(AccountActivity accountActivity, ServerRequestHandle handle, FishFigureApi api, AccountActivity activity) {
        super(handle, api);
        this.accountActivity = accountActivity;
        attach(activity);
    }

    private void signOut() {

        // The old identity is reset before a fresh unidentified user is registered, so later
        // Intercom events are not tied to the signed-out account.
        Intercom.client().reset();
        Intercom.client().registerUnidentifiedUser();

        // Clear the stored user email
        new PreferenceStore(accountActivity).setUserEmail("");

        // The cast in accept assumes the activity attached in the constructor is an
        // AccountActivity.
        onUi(new ActivityCallback() {
            @Override
            public void accept(BaseServiceActivity baseActivity) {
                AccountActivity activity = (AccountActivity) baseActivity;
                activity.startActivity(HomeActivity.createLogoutIntent(activity));
                activity.onSignOutFinished();
            }
        });
    }

    @Override
    public final void onFailure(RetrofitError failure, ServerErrorResponse error) {
        onUi(new ActivityCallback() {
            @Override
            public void accept(BaseServiceActivity baseActivity) {
                AccountActivity activity = (AccountActivity) baseActivity;
                // The activity is told sign-out has ended before the error dialog appears.
                activity.onSignOutFinished();
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.ff_dialog_failed_signout)
                        .setPositiveButton(R.string.ff_button_ok, null)
                        .create()
                        .show();
            }
        });
    }

    @Override
    public final void retry(FishFigureApi client) {
        // A retry does not repeat the request; it runs the local sign-out steps directly.
        signOut();
    }
}
