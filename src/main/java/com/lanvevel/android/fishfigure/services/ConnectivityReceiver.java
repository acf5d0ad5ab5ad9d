package com.lanvevel.android.fishfigure.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered in the manifest for the platform's connectivity broadcast; hands every change to
 * FishFigureService, which starts or stops the sync queue.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private static final String TAG = ConnectivityReceiver.class.getSimpleName();

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final Intent serviceIntent = FishFigureService.getStartIntent(context);
        serviceIntent.setAction(FishFigureService.ACTION_CONNECTIVITY_CHANGED);
        context.startService(serviceIntent);
    }

}
