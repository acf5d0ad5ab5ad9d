/*
 * Handles the server's answer to a registration validation request for one user and moves the
 * RegisterActivity to the next form stage. A valid result sets STAGE_COMPLETE; an invalid result
 * or any failure sets STAGE_BASICS, and both paths then call showForm. The stage changes run
 * inside onUi blocks, which receive the activity that the constructor passes to attach.
 */
package com.lanvevel.android.fishfigure.activities.security;

import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.BaseCallback;
import com.lanvevel.android.fishfigure.server.ui.ActivityCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.responses.user.ValidUserResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

final class RegistrationValidationCallback extends BaseCallback<ValidUserResponse, RegisterActivity> {
    /**
     * Kept so that retry can send the same user again.
     */
    private final User user;

    public RegistrationValidationCallback(ServerRequestHandle serverRequestHandle, FishFigureApi service,
                                          RegisterActivity activity, User user) {
        super(serverRequestHandle, service);
        this.attach(activity);
        this.user = user;
    }

    @Override
    final public void onSuccess(final ValidUserResponse result, final Response response) {
        onUi(new ActivityCallback<RegisterActivity>() {
            @Override
            public void accept(RegisterActivity activity) {
                if (!result.isInvalid())
                    activity.stage = RegisterActivity.STAGE_COMPLETE;
                else
                    activity.stage = RegisterActivity.STAGE_BASICS;
                // showForm runs after stage is set, so it draws the form for the new stage.
                activity.showForm();
            }
        });
    }

    @Override
    final public void onFailure(RetrofitError error, final ServerErrorResponse errorResponse) {
        onUi(new ActivityCallback<RegisterActivity>() {
            @Override
            public void accept(RegisterActivity activity) {
                activity.stage = RegisterActivity.STAGE_BASICS;
                activity.showForm();
            }
        });
    }

    @Override
    public final void retry(FishFigureApi api) {
        // This callback is passed again, so the retried request's result comes back through
        // onSuccess or onFailure.
        api.validateUserForRegistration(user, this);
    }
}
