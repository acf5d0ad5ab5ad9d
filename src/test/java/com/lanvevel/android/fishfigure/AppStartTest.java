package com.lanvevel.android.fishfigure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanvevel.android.fishfigure.activities.StartupActivity;
import com.lanvevel.android.fishfigure.activities.security.LoginActivity;
import com.lanvevel.android.fishfigure.helpers.Formats;
import com.lanvevel.android.fishfigure.models.user.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the manifest's CustomApplication sets up the database and the photo folder, and
 * the launcher, StartupActivity, sends a user with no stored token to the login screen and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void startWithoutTokenOpensLogin() {
        final Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof CustomApplication);
        // The database is set up: the app's own query runs on it, and finds no user yet.
        assertNull(User.getLoggedInUser(application));
        assertTrue(Formats.photoDirectory.isDirectory());

        final StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).create().get();

        final Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
