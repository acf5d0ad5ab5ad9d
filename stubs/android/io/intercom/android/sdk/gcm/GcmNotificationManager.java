// Stand-in for the Intercom SDK's push notification manager (io.intercom.android.sdk.gcm, not served;
// the app carries this package's GcmBroadcastReceiver and GcmIntentService itself). It keeps the
// unread Intercom messages and shows them through the platform NotificationManager.
package io.intercom.android.sdk.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.gcm.models.PushNotification;

import java.util.ArrayList;
import java.util.List;

public class GcmNotificationManager {

    private static final int MESSAGES_ID = 0x1c0;
    private static final int PUSH_ONLY_ID = 0x1c1;

    private final NotificationManager notificationManager;
    private final List<PushNotification> notifications = new ArrayList<>();

    public GcmNotificationManager(final NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    /**
     * The messages added since the last killNotifications.
     */
    public List<PushNotification> getNotifications() {
        return notifications;
    }

    public void addNotification(final PushNotification notification) {
        notifications.add(notification);
    }

    /**
     * Shows a push-only message on its own.
     */
    public void createPushOnlyNotification(final PushNotification notification, final Context context) {
        notificationManager.notify(PUSH_ONLY_ID, build(context, notification.getMessage(), 1));
    }

    /**
     * Shows the newest added message with the count of all of them; other message types than a plain
     * message show nothing.
     */
    public void createNotification(final String messageType, final Context context) {
        if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType) && !notifications.isEmpty()) {
            final String message = notifications.get(notifications.size() - 1).getMessage();
            notificationManager.notify(MESSAGES_ID, build(context, message, notifications.size()));
        }
    }

    /**
     * Forgets the added messages and removes their notification.
     */
    public void killNotifications() {
        notifications.clear();
        notificationManager.cancel(MESSAGES_ID);
    }

    private static android.app.Notification build(final Context context, final String message, final int count) {
        final int icon = Intercom.client().getGcmIcon();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon != 0 ? icon : context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message)
                .setNumber(count)
                .setAutoCancel(true);
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // Marked as Intercom's, so Intercom.openGCMMessage knows the app was opened from it.
            launch.putExtra("receiver", "intercom_sdk");
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder.build();
    }
}
