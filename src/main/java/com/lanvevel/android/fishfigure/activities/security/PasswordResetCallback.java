/*
 * Reports the result of a password reset request for the email in the given credentials to the
 * attached ForgottenDetailsActivity. Success and failure both end by resetting the read timeout
 * and stopping the loading state, so the form is usable again whatever the outcome. retry sends
 * the same request again with this same object as its callback, which is how a repeat attempt
 * reaches these handlers.
 */
package com.lanvevel.android.fishfigure.activities.security;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.security.credentials.Credentials;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.BaseCallback;
import com.lanvevel.android.fishfigure.server.ui.ActivityCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

final class PasswordResetCallback extends BaseCallback {

    /**
     * Only the email is read from these credentials, when retry rebuilds the request.
     */
    private final Credentials credentials;

    public PasswordResetCallback(final ServerRequestHandle serverRequestHandle, final FishFigureApi api,
            final ForgottenDetailsActivity activity, final Credentials credentials) {
        super(serverRequestHandle, api);
        this.attach(activity);
        this.credentials = credentials;
    }

    @Override
    public final void onSuccess(final Object o, final Response response) {
        this.onUi(new ActivityCallback<BaseServiceActivity>() {

            @Override
            public final void accept(final BaseServiceActivity baseActivity) {
                final ForgottenDetailsActivity activity = (ForgottenDetailsActivity) baseActivity;
                activity.onPasswordResetSuccess();
                activity.resetReadTimeout();
                activity.stopLoading();
            }
        });
    }

    @Override
    public final void onFailure(final RetrofitError retrofitError, final ServerErrorResponse response) {
        this.onUi(new ActivityCallback<BaseServiceActivity>() {

            @Override
            public final void accept(final BaseServiceActivity baseActivity) {
                final ForgottenDetailsActivity activity = (ForgottenDetailsActivity) baseActivity;
                // An UNPROCESSABLE server error shows the invalid-email message. Any other
                // failure, including one with no parsed server response, shows the Retrofit
                // error's own message. The null check is needed because the parsed response can be
                // absent.
                if (response != null && response.getKind() == ServerErrorResponse.Kind.UNPROCESSABLE) {
                    activity.showError(activity.getString(R.string.ff_forgotten_details_error_invalid_email));
                } else {
                    activity.showError(retrofitError.getMessage());
                }
                activity.resetReadTimeout();
                activity.stopLoading();
            }
        });
    }

    @Override
    public final void retry(final FishFigureApi api) {
        api.postPasswordReset(this.credentials.email, this);
    }
}
