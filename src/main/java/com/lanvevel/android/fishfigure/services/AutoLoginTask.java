/*
 * Renews a session by logging in again with the logged-in user's email and the saved credentials.
 * It blocks the calling thread on a latch until LoginCallback either stores the new token or
 * fails. If no login succeeded, it sets the caller's interrupt flag.
 */
package com.lanvevel.android.fishfigure.services;

import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

import java.util.concurrent.CountDownLatch;

final class AutoLoginTask implements ServerRequestHandle {

    final FishFigureService service;

    AutoLoginTask(FishFigureService service) {
        this.service = service;
    }

    @Override
    public final void renewSession() {
        // One count, released by either the success or the failure path of the callback.
        final CountDownLatch latch = new CountDownLatch(1);

        final String email = User.getLoggedInUser(service).getEmail();
        final String password = service.sessionManager.getCredentials();

        final LoginCallback callback = new LoginCallback(service, FishFigureService.getSessionHandler(service), FishFigureService.getApiService(service),
                latch);
        FishFigureService.getApiService(service).login(email, password, callback);

        try {
            // If this wait is interrupted it is only logged, loggedIn stays false and the
            // interrupt flag is set below.
            latch.await();
        } catch (InterruptedException e) {
            ErrorLogger.logError(e, FishFigureService.TAG, null);
        }
        // A refused re-login has logged the app out: the interrupt flag tells the waiting thread
        // not to retry its call.
        if (!callback.loggedIn) {
            Thread.currentThread().interrupt();
        }
    }

}
