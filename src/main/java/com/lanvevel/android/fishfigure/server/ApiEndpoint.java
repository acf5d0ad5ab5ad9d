package com.lanvevel.android.fishfigure.server;

import java.util.Locale;

import retrofit.Endpoint;

public final class ApiEndpoint implements Endpoint {

    @Override
    public String getUrl() {
        // The base URL, from the system property catchlog.api.url when set. Every path in
        // FishFigureApi is appended to it.
        return System.getProperty("catchlog.api.url", "https://api.catchlog.example/api/v2");
    }

    @Override
    public String getName() {
        // A label only. Locale.ENGLISH keeps the formatted text the same whatever the device
        // locale.
        return String.format(Locale.ENGLISH, "CatchLog API for %s version %s", "live", 2);
    }
}
