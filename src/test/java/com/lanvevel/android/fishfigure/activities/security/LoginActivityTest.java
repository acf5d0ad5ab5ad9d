/*
 * Drives the login screen through TestSupport.logIn and checks the outcome in three places: the
 * next started screen, the stored User row and the preference store. A fresh stub server and login
 * activity are made before each test; the server is stopped and the event bus forgotten after it.
 * Each refused form is checked by the text of the screen's error label, compared with its string
 * resource.
 */
package com.lanvevel.android.fishfigure.activities.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.activities.HomeActivity;
import com.lanvevel.android.fishfigure.activities.StartupActivity;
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
 * The login screen against the stub server: good credentials open Home with the user stored and
 * the first sync started; a wrong password shows the failure and stores nothing; the form's checks
 * come in the code's order and send nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;
    private LoginActivity login;
    private Application application;

    @Before
    public void openLogin() throws Exception {
        server = TestSupport.startServer();
        TestSupport.bindService();
        application = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so its views exist before a
        // test types into them.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        TestSupport.stopServer(server);
        // Forgotten after each test, so the next test's subscribers start from an empty bus.
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void goodCredentialsOpenHomeWithTheUserStored() {
        TestSupport.logIn(login, TestSupport.DEMO_EMAIL, TestSupport.DEMO_PASSWORD);

        final Intent next = TestSupport.nextScreen();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        final User user = User.getLoggedInUser(application);
        assertEquals(TestSupport.DEMO_EMAIL, user.getEmail());
        final PreferenceStore preferences = new PreferenceStore(application);
        assertEquals(TestSupport.DEMO_EMAIL, preferences.getUserEmail());
        // The password is kept encrypted, and reads back as given.
        assertNotEquals(TestSupport.DEMO_PASSWORD, preferences.prefs.getString("key_credentials", ""));
        assertEquals(TestSupport.DEMO_PASSWORD, preferences.getCredentials());
        // The first sync fills the reference tables.
        TestSupport.waitUntil(() -> BaseModel.countAll(Specie.class) > 0);
        // The next start goes straight to Home.
        Robolectric.buildActivity(StartupActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheFailureAndStoresNothing() {
        TestSupport.logIn(login, TestSupport.DEMO_EMAIL, "not-the-password");

        assertEquals(application.getString(R.string.ff_validation_login_fail), errorText());
        assertFalse(login.isFinishing());
        // No User row, an empty token and no credentials key at all show that a failed login
        // stores nothing, not even an empty value.
        assertEquals(0, BaseModel.countAll(User.class));
        final PreferenceStore preferences = new PreferenceStore(application);
        assertEquals("", preferences.getUserToken());
        assertFalse(preferences.prefs.contains("key_credentials"));
    }

    @Test
    public void emptyEmailThenMissingAtThenEmptyPasswordAreRefused() {
        // Every attempt reuses the same activity, so each check sees the label as the latest
        // submit left it. The order of the checks means only the first failing field is reported.
        TestSupport.logIn(login, "", "");
        assertEquals(application.getString(R.string.ff_validation_email_empty), errorText());

        // A value without an at-sign passes the empty check and fails the format check, while the
        // empty password is not reached yet.
        TestSupport.logIn(login, "angler", "");
        assertEquals(application.getString(R.string.ff_validation_email_incorrect), errorText());

        TestSupport.logIn(login, TestSupport.DEMO_EMAIL, "");
        assertEquals(application.getString(R.string.ff_validation_password_empty), errorText());

        // None of the three refused forms reaches the server, so the request log stays empty.
        assertTrue(server.requests().isEmpty());
    }

    private String errorText() {
        // Reads the label's current text; every test compares it with a string resource rather
        // than literal wording.
        return ((TextView) login.findViewById(R.id.ff_login_error_text)).getText().toString();
    }
}
