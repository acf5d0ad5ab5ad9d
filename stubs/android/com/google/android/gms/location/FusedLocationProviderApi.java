// Stand-in for Play services' fused location provider (com.google.android.gms.location, not served);
// see LocationServices.FusedLocationApi.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {

    /**
     * The newest location the device knows, or null when it knows none.
     */
    Location getLastLocation(GoogleApiClient client);
}
