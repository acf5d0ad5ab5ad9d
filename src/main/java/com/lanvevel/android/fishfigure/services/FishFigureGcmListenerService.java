/*
 * Turns each incoming GCM message into a system notification that shows the payload's message text
 * under the app name and opens StartupActivity when tapped.
 */
package com.lanvevel.android.fishfigure.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.StartupActivity;

public class FishFigureGcmListenerService extends GcmListenerService {

    private static final String TAG = FishFigureGcmListenerService.class.getSimpleName();

    @Override
    public final void onMessageReceived(String from, Bundle data) {
        // A missing "message" key gives null text, so the notification shows only the title.
        String message = data.getString("message");

        from.startsWith("/topics/");

        Intent intent = new Intent(this, StartupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP clears any activities above an existing StartupActivity in the task, and
        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification once tapped. Every message is posted with
        // notification id 0, so a newer message replaces one still shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getResources().getString(R.string.ff_app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notificationBuilder.build());
    }

}
