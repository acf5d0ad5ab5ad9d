/*
 * Starts the app, hands the registration intent it starts to RegistrationIntentService, and waits
 * for the sent-token flag in preferences. It then broadcasts a push message and hands the
 * resulting listener intent to the listener service. Finally it checks the text of the single
 * posted notification and the activity its content intent opens. Each service is built fresh from
 * its started intent, since Robolectric records service starts instead of running them.
 */
package com.lanvevel.android.fishfigure.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.activities.StartupActivity;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Push messages: the app registers for them when it starts, and a message becomes a notification
 * that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The reset runs on both sides of the test, so bus state stays within it.
     */
    @Before
    @After
    public void forgetEventBus() throws Exception {
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void appRegistersAtStartAndAMessagePostsANotificationThatOpensTheApp() throws Exception {
        Robolectric.buildActivity(StartupActivity.class).setup();
        // Drains every recorded start; starts for other services are discarded.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (RegistrationIntentService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(RegistrationIntentService.class, started).create().startCommand(0, 1);
            }
        }
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Registration counts as done once this preference flag is true; a missing flag
                // reads as false.
                return new PreferenceStore(app).prefs.getBoolean("sentTokenToServer", false);
            }
        });

        // The platform broadcasts a message of the topic to the app.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("from", "/topics/global").putExtra("message", "Pike season opens today"));
        // Runs the queued receiver so that it records the listener service start read below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (FishFigureGcmListenerService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(FishFigureGcmListenerService.class, started).create().startCommand(0, 1);
            }
        }

        final List<Notification> notifications = shadowOf(
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Pike season opens today", shadowOf(notifications.get(0)).getContentText().toString());
        // Clears the starts from app startup, so the next started activity is the one the
        // notification opens.
        shadowOf(app).clearNextStartedActivities();
        notifications.get(0).contentIntent.send();
        final Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), opened.getComponent().getClassName());
        // With CLEAR_TOP, if StartupActivity is already in the task, the activities above it are
        // closed instead of a new copy being stacked on top.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
