package com.lanvevel.android.fishfigure.activities.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.a_2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.internal.au;
import com.google.android.gms.location.g;
import com.lanvevel.android.common.lib.activities.BaseActivity;

import java.util.Collections;
import java.util.List;

public class LocationBaseActivity extends BaseActivity implements k, l{
    private i apiClient;
    /**
     * Stays null until the permission is granted and a value is read.
     */
    public Location lastLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per instance. This activity is added to both listener lists, matching the two
        // callback interfaces it implements.
        if(apiClient == null) {
            j builder = new j(this);
            au.a(this, "Listener must not be null");
            builder.e.add(this);
            au.a(this, "Listener must not be null");
            builder.f.add(this);
            au.a(g.a, "Api must not be null");
            builder.c.put(g.a, null);
            g.a.a();
            List emptyList = Collections.emptyList();
            builder.b.addAll(emptyList);
            builder.a.addAll(emptyList);
            this.apiClient = builder.b();
        }
    }

    @Override
    public void onStart() {
        // Paired with onStop. Runs before super.onStart.
        apiClient.a();
        super.onStart();
    }

    @Override
    public void onStop() {
        apiClient.b();
        super.onStop();
    }

    @Override
    public final void a(int i) {

    }

    @Override
    public final void a(Bundle bundle) {
        // Without the permission, it is requested and lastLocation waits for
        // onRequestPermissionsResult. Request code 1 must match the case handled there.
        if (a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            a_2.a(LocationBaseActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

        } else {
            lastLocation = g.b.a(apiClient);
        }
    }

    @Override
    public final void a(ConnectionResult connectionResult) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 1 is handled. A denial leaves lastLocation unchanged.
            case 1: {
                // The result arrays are empty when the request was interrupted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    lastLocation = g.b.a(apiClient);
                }
            }
        }
    }
}
