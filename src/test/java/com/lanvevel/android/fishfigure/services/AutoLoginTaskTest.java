package com.lanvevel.android.fishfigure.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.activities.HomeActivity;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.security.LoginActivity;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.fishing.Method;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.callbacks.BaseCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Staying logged in: the user logged in through the login screen, then the server forgot the
 * token. A token call gets a 401 and the app logs in again with the stored email and password and
 * repeats the call; when that login is refused, the app logs out, the waiting thread ends and the
 * call is not repeated.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTaskTest {

    private StubServer server;
    private ServiceBinder binder;
    private Application application;
    private PreferenceStore preferences;
    private Intent home;
    private String expired;

    @Before
    public void logInAndExpireTheToken() throws Exception {
        server = TestSupport.startServer();
        binder = TestSupport.bindService();
        application = RuntimeEnvironment.getApplication();
        preferences = new PreferenceStore(application);
        TestSupport.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                TestSupport.DEMO_EMAIL, TestSupport.DEMO_PASSWORD);
        home = TestSupport.nextScreen();
        // The first sync is over before the token goes.
        TestSupport.waitUntil(() -> BaseModel.countAll(Specie.class) > 0
                && BaseModel.countAll(Fishery.class) > 0 && BaseModel.countAll(Method.class) > 0);
        expired = preferences.getUserToken();
        TestSupport.call("POST", "/logout", expired, null);
    }

    @After
    public void stopServer() throws Exception {
        TestSupport.stopServer(server);
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void expiredTokenLogsInAgainAndTheCallSucceeds() throws Exception {
        // Home loads the user's favourite fisheries, a token route.
        Robolectric.buildActivity(HomeActivity.class, home).setup();

        TestSupport.waitUntil(() -> preferences.prefs.contains("loadFisheriesFailed"));
        assertFalse(preferences.prefs.getBoolean("loadFisheriesFailed", true));
        assertNotEquals(expired, preferences.getUserToken());
        // The new token is live on the server.
        TestSupport.call("GET", "/users/" + User.getLoggedInUser(application).getRemoteId()
                + "/fisheries", preferences.getUserToken(), null);
    }

    @Test
    public void refusedLoginLogsOutAndEndsTheWaitingThread() {
        // The password was changed on another device.
        preferences.setCredentials("changed-elsewhere");
        final AtomicBoolean retried = new AtomicBoolean();
        final FishFigureApi api = FishFigureService.getApiService(binder.service);
        api.logout(new BaseCallback<Void, BaseServiceActivity>(FishFigureService.getSessionHandler(binder.service), api) {
            @Override
            protected void onSuccess(final Void nothing, final Response response) {
            }

            @Override
            public void retry(final FishFigureApi again) {
                retried.set(true);
            }

            @Override
            protected void onFailure(final RetrofitError error, final ServerErrorResponse response) {
            }
        });

        // Logged out, and the thread that waited for the new login has ended.
        TestSupport.waitUntil(() -> {
            final Intent next = shadowOf(application).peekNextStartedActivity();
            if (next == null || !"logout".equals(next.getAction())) {
                return false;
            }
            for (final StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (final StackTraceElement frame : stack) {
                    if (frame.getClassName().startsWith(BaseCallback.class.getName() + "$")) {
                        return false;
                    }
                }
            }
            return true;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(retried.get());
    }
}
