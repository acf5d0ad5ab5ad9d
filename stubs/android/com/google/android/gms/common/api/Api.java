// Stand-in for Play services' Api (com.google.android.gms.common.api, not served): names a service a
// GoogleApiClient is built for, such as LocationServices.API.
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
