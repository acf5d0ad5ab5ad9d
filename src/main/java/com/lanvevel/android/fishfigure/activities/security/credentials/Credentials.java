package com.lanvevel.android.fishfigure.activities.security.credentials;

import android.support.annotation.NonNull;

/**
 * Immutable holder. Only username is required, and the shorter constructors leave password and
 * token null.
 */
public final class Credentials {
    @NonNull
    public final String username;
    /**
     * Null when built with the single-argument constructor.
     */
    public final String password;
    public final String token;

    public Credentials(@NonNull String username) {
        this(username, null, null);
    }

    public Credentials(@NonNull String username, String password) {
        this(username, password, null);
    }

    public Credentials(@NonNull String username, String password, String token) {
        this.username = username;
        this.password = password;
        this.token = token;
    }
}
