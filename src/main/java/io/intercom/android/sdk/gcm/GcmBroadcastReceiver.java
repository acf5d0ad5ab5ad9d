/*
 * Receives push broadcasts and checks whether the "from" extra equals "google.com/iid". Intents
 * without that sender are forwarded to GcmIntentService under a wake lock, but only when the app
 * holds the WAKE_LOCK permission. Intents from that sender are only logged, and nothing else
 * happens to them.
 */
package io.intercom.android.sdk.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import io.intercom.android.sdk.commons.utilities.DeviceUtils;
import io.intercom.android.sdk.logger.IntercomLogger;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!isFromGoogle(intent)) {
            IntercomLogger.INTERNAL("gcm_broadcast", "not from google");
            // startWakefulService takes a wake lock, so the permission is checked first. Without
            // it, the intent is not forwarded anywhere.
            if (DeviceUtils.hasPermission(context, "android.permission.WAKE_LOCK")) {
                ComponentName comp = new ComponentName(context, GcmIntentService.class);
                startWakefulService(context, intent.setComponent(comp));
                setResultCode(Activity.RESULT_OK);
            }
        } else {
            IntercomLogger.INTERNAL("gcm_broadcast", "is from google");
        }

    }

    /**
     * Returns false for a null intent, missing extras or a missing "from" value, so onReceive
     * treats each of these as not from Google and forwards them.
     */
    protected boolean isFromGoogle(Intent intent) {

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                final String GOOGLE_MESSAGE_TYPE = "google.com/iid";
                String from = extras.getString("from");
                if (from != null && from.equals(GOOGLE_MESSAGE_TYPE)) {
                    return true;
                }
            }
        }
        return false;
    }

}
