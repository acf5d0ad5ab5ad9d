/*
 * Checks which portal page FishFeedWebActivity loads after the portal checks the user's token
 * against a StubServer. Setup starts the server, binds the service and logs in the demo user,
 * keeping the User for its remote id and token. loadedUrl walks the real path: it builds
 * HomeActivity, taps the button at the FISHFIGURES position, builds the screen that tap starts,
 * and waits on the main looper until that screen's WebView has been given a URL. A live token
 * leads to the user's profile page. A token ended on the server by a direct logout leads to the
 * login page.
 */
package com.lanvevel.android.fishfigure.activities.fishfeed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.activities.HomeActivity;
import com.lanvevel.android.fishfigure.models.enums.HomeButtons;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The fish feed portal that Home's fish-feed button opens: the portal's check of the user's token
 * on the stub server picks the page the WebView loads.
 */
@RunWith(RobolectricTestRunner.class)
public class FishFeedWebTest {

    private StubServer server;
    private User user;

    /**
     * The server must be running before the service is bound, so the app's client picks up its URL
     * from the system property.
     */
    @Before
    public void startServerAndLogIn() throws Exception {
        TestSupport.forgetDefaultEventBus();
        server = TestSupport.startServer();
        // The returned User is kept because the expected profile URL is built from its remote id
        // and token.
        user = TestSupport.login(TestSupport.bindService(), TestSupport.DEMO_EMAIL, TestSupport.DEMO_PASSWORD);
    }

    @After
    public void stopServer() throws Exception {
        TestSupport.stopServer(server);
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void loggedInUserSeesTheirProfilePage() {
        // For a live token the page is the profile of that user, with the token passed as the
        // auth_token query parameter.
        assertEquals(origin() + "/portal/profile/" + user.getRemoteId() + "?auth_token=" + user.getToken(),
                loadedUrl());
    }

    @Test
    public void failedCheckShowsTheLoginPage() throws Exception {
        // The token is no longer live on the server (signed out elsewhere).
        TestSupport.call("POST", "/logout", user.getToken(), null);

        // The logout was sent straight to the server, bypassing the app, so the app still holds
        // the token and only the portal's check can find it dead.
        assertEquals(origin() + "/portal/login", loadedUrl());
    }

    private static String origin() {
        // The portal pages live at the server's root, so the API path is cut from the base URL the
        // app was given.
        return System.getProperty("catchlog.api.url").replace(StubServer.API_PATH, "");
    }

    /**
     * Taps Home's fish-feed button and opens the screen it starts; the URL its WebView loads.
     */
    private static String loadedUrl() {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView buttons = (RecyclerView) home.findViewById(R.id.ff_home_recycler);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The buttons are laid out in HomeButtons order, so the button needed exists once
                // the list has more children than its ordinal.
                return buttons.getChildCount() > HomeButtons.FISHFIGURES.ordinal();
            }
        });
        buttons.getChildAt(HomeButtons.FISHFIGURES.ordinal()).performClick();
        // The tap must start the portal screen directly, which the next assertion checks by class
        // name.
        final Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FishFeedWebActivity.class.getName(), next.getComponent().getClassName());

        final FishFeedWebActivity activity = Robolectric.buildActivity(FishFeedWebActivity.class, next).setup().get();
        // The token check runs in the background, so the WebView gets its URL only after the
        // looper delivers the answer.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity.fishFeedWebView).getLastLoadedUrl() != null;
            }
        });
        return shadowOf(activity.fishFeedWebView).getLastLoadedUrl();
    }
}
