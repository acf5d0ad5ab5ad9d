// Stand-in for the Intercom Android SDK's client (io.intercom.android.sdk, not served), the in-app
// chat service. It keeps the registered user, the logged events and the push token in memory and
// reaches no network.
package io.intercom.android.sdk;

import android.app.Application;
import android.content.Intent;

import io.intercom.android.sdk.gcm.models.PushNotification;
import io.intercom.android.sdk.identity.Registration;
import io.intercom.android.sdk.lifecycles.Lifecycles;
import io.intercom.android.sdk.logger.IntercomLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Intercom {

    private static Intercom client;

    private final String appId;
    private boolean userRegistered;
    private Registration registration;
    private final List<String> events = new ArrayList<>();
    private String gcmToken;
    private int gcmIcon;

    private Intercom(final String appId) {
        this.appId = appId;
    }

    /**
     * Sets up the client for the application; called once from Application.onCreate.
     */
    public static void initialize(final Application application, final String apiKey, final String appId) {
        client = new Intercom(appId);
        Lifecycles.register(application);
        IntercomLogger.INFO("Initialized for app " + appId);
    }

    /**
     * Sets the lowest android.util.Log priority written by the SDK's logger; a negative level turns
     * its logging off.
     */
    public static void setLogLevel(final int logLevel) {
        IntercomLogger.setLogLevel(logLevel);
    }

    /**
     * The client set up by initialize.
     */
    public static Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Intercom.initialize() must be called first");
        }
        return client;
    }

    /**
     * Forgets the registered user and its events.
     */
    public void reset() {
        userRegistered = false;
        registration = null;
        events.clear();
    }

    /**
     * Whether the intent was opened from an Intercom push notification.
     */
    public boolean openGCMMessage(final Intent intent) {
        final boolean intercomPush = intent != null && intent.getExtras() != null
                && new PushNotification(intent.getExtras()).isIntercomPush();
        if (intercomPush) {
            IntercomLogger.INFO("Opened push message for app " + appId);
        }
        return intercomPush;
    }

    public void registerIdentifiedUser(final Registration registration) {
        this.registration = registration;
        userRegistered = true;
    }

    public void registerUnidentifiedUser() {
        registration = null;
        userRegistered = true;
    }

    public void logEvent(final String eventName) {
        events.add(eventName);
    }

    /**
     * Keeps the push token and the small icon of Intercom's notifications.
     */
    public void setupGCM(final String token, final int iconResId) {
        gcmToken = token;
        gcmIcon = iconResId;
    }

    // Recorded state (stand-in only).
    //================================================================================

    /**
     * Whether a user, identified or not, is registered.
     */
    public boolean isUserRegistered() {
        return userRegistered;
    }

    /**
     * The identified user's registration, or null.
     */
    public Registration getRegistration() {
        return registration;
    }

    /**
     * The names of the events logged since the last reset.
     */
    public List<String> getLoggedEvents() {
        return Collections.unmodifiableList(events);
    }

    public String getGcmToken() {
        return gcmToken;
    }

    public int getGcmIcon() {
        return gcmIcon;
    }
}
