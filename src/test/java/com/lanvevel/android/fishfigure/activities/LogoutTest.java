package com.lanvevel.android.fishfigure.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.activities.security.LoginActivity;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logging out (HomeActivity's logout intent) wipes the stored user, the synced data and the
 * preferences, and shows the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
        TestSupport.bindService();
    }

    @After
    public void stopServer() throws Exception {
        TestSupport.stopServer(server);
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void logoutWipesTheDataAndShowsLogin() throws Exception {
        final Application application = RuntimeEnvironment.getApplication();
        TestSupport.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                TestSupport.DEMO_EMAIL, TestSupport.DEMO_PASSWORD);
        // The first sync must have stored every species before the wipe, or late rows come back.
        final int species = TestSupport.call("GET", "/species", null, null).getAsJsonArray("species").size();
        TestSupport.waitUntil(() -> BaseModel.countAll(Specie.class) == species);

        Robolectric.buildActivity(HomeActivity.class, HomeActivity.createLogoutIntent(application)).setup();

        assertEquals(LoginActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        assertEquals(0, BaseModel.countAll(User.class));
        assertEquals(0, BaseModel.countAll(Specie.class));
        final PreferenceStore preferences = new PreferenceStore(application);
        assertEquals("", preferences.getUserToken());
        assertEquals("", preferences.getUserEmail());
        assertFalse(preferences.prefs.contains("key_credentials"));
    }
}
