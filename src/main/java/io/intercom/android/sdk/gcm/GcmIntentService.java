/*
 * Handles intents forwarded by GcmBroadcastReceiver on the IntentService worker thread. Bridge is
 * initialised first. All notifications are cleared when no user identity exists or when the action
 * is the removal action. Otherwise the extras are parsed into a PushNotification and passed to
 * GcmNotificationManager, depending on the push-only flag and whether the app is backgrounded.
 * Each path ends by completing the wakeful intent started by the receiver, provided the intent is
 * non-null.
 */
package io.intercom.android.sdk.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import io.intercom.android.sdk.Bridge;
import io.intercom.android.sdk.gcm.models.PushNotification;
import io.intercom.android.sdk.metrics.MetricType;

import static io.intercom.android.sdk.lifecycles.Lifecycles.isAppBackgrounded;
import static io.intercom.android.sdk.logger.IntercomLogger.ERROR;
import static io.intercom.android.sdk.logger.IntercomLogger.INFO;
import static io.intercom.android.sdk.logger.IntercomLogger.INTERNAL;
import static io.intercom.android.sdk.logger.IntercomLogger.WARNING;

public class GcmIntentService extends IntentService {
    private static final String TAG = "GcmIntentService";

    /**
     * Assigned in onCreate, which runs before onHandleIntent, so it is set by the time any intent
     * is handled.
     */
    private GcmNotificationManager gcmNotificationManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gcmNotificationManager = new GcmNotificationManager((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs before the identity store and metrics store are read below.
        Bridge.init(getApplication());
        // Without a user identity, existing notifications are cleared instead of shown, whatever
        // the intent carries.
        if (!Bridge.getIdentityStore().userIdentityExists()) {
            removeAllNotifications();
            INFO("Can't create GCM message we have no user identity. This can be caused by messages being sent to a logged out user.");
        } else if (intent != null) {
            if ("intercom_sdk_remove_notification".equals(intent.getAction())) {
                // Only the log line depends on there being notifications; the removal below runs
                // either way.
                if (!gcmNotificationManager.getNotifications().isEmpty()) {
                    INFO("Removing Intercom GCM messages.");
                }
                removeAllNotifications();
            } else {
                Bundle data = intent.getExtras();

                // An empty bundle is treated the same as a missing one and is logged as an error.
                if (data != null && !data.isEmpty()) {
                    INTERNAL(TAG, "Notification Data Json :" + data.getString("message"));

                    PushNotification pushNotification = new PushNotification(data);
                    if (pushNotification.isIntercomPush()) {
                        // Push-only notifications are shown whether or not the app is in the
                        // foreground. Other Intercom pushes are queued and shown only while the
                        // app is backgrounded; otherwise they are counted as ignored in the
                        // metrics store.
                        if (pushNotification.isPushOnly()) {
                            gcmNotificationManager.createPushOnlyNotification(pushNotification, this);
                        } else if (isAppBackgrounded()) {
                            gcmNotificationManager.addNotification(pushNotification);
                            gcmNotificationManager.createNotification(GoogleCloudMessaging.getInstance(this).getMessageType(intent), this);
                        } else {
                            Bridge.getMetricsStore().increment(MetricType.IGNORED_PUSH_MESSAGE_IN_FOREGROUND);
                            INFO("Intercom message received but not displayed in notification bar. This happened because the host app was in the foreground.");
                        }
                    } else {
                        INFO("This is not a Intercom GCM message");
                    }
                } else {
                    ERROR("The GCM intent contained no data");
                }
            }
        } else {
            WARNING("The intent sent to the GCMIntentService was null, we were not able to create your GCM Notification");
        }

        // Reached on every branch, including the no-identity case, so the wake lock from
        // startWakefulService is released. For a null intent, completeWakeLock does nothing.
        completeWakeLock(intent);

    }

    private void removeAllNotifications() {
        gcmNotificationManager.killNotifications();
    }

    private void completeWakeLock(Intent intent) {
        if (intent != null) {
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

}
