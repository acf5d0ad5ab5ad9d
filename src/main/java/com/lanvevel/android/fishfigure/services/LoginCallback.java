package com.lanvevel.android.fishfigure.services;

import android.content.Intent;

import com.lanvevel.android.fishfigure.activities.HomeActivity;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.account.LoginSync;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;

import java.util.concurrent.CountDownLatch;

import retrofit.RetrofitError;

/**
 * Completes AutoLoginTask's re-login: stores the new token that AuthInterceptor reads and releases
 * the waiting latch.
 */
final class LoginCallback extends LoginSync {

    final FishFigureService service;
    private final CountDownLatch latch;
    /**
     * Set once the new token is stored; AutoLoginTask reads it after the latch is released.
     */
    volatile boolean loggedIn;

    public LoginCallback(FishFigureService service, ServerRequestHandle sessionHandler, FishFigureApi apiService, CountDownLatch latch) {
        super(sessionHandler, apiService);
        this.service = service;
        this.latch = latch;
    }

    @Override
    public final void handleUser(User user) {
        // The token is saved before countDown, so the released thread sees the new token.
        service.sessionManager.setUserToken(user.getToken());
        this.loggedIn = true;
        this.latch.countDown();
    }

    @Override
    public final void onFailure(RetrofitError error, ServerErrorResponse response) {
        // Failed to log back in -- restart fresh
        Intent logoutIntent = HomeActivity.createLogoutIntent(service);
        // A failed re-login sends the user to HomeActivity's logout intent.
        service.startActivity(logoutIntent);
        // Releases the waiting thread too, with loggedIn still false.
        this.latch.countDown();
    }

}
