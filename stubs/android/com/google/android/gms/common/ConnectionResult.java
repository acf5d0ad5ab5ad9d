// Stand-in for Play services' ConnectionResult (com.google.android.gms.common, not served): the
// outcome of reaching the device's Play services. The stand-in's services are always there.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
