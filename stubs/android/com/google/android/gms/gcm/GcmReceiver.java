// Stand-in for Play services' GcmReceiver (com.google.android.gms.gcm, not served): the receiver of
// the platform's com.google.android.c2dm.intent.RECEIVE broadcast. It starts the app's own service
// that filters the broadcast's action, with the broadcast's intent. No message arrives from a
// network.
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent(intent.getAction()).setPackage(context.getPackageName()), 0);
        if (!services.isEmpty()) {
            context.startService(new Intent(intent).setComponent(new ComponentName(
                    services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name)));
        }
    }
}
