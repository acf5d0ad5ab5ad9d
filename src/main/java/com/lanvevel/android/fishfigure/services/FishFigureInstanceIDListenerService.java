/*
 * When the GCM instance ID token is refreshed, starts RegistrationIntentService to fetch the new
 * token and register it again.
 */
package com.lanvevel.android.fishfigure.services;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class FishFigureInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = FishFigureInstanceIDListenerService.class.getSimpleName();

    @Override
    public final void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

}
