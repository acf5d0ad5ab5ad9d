package com.lanvevel.android.fishfigure.activities.security.credentials;

import android.support.annotation.NonNull;

/**
 * Immutable holder. Only email is required, and the shorter constructors leave password and
 * confirmPassword null.
 */
public final class Credentials {
    @NonNull
    public final String email;
    /**
     * Null when built with the single-argument constructor.
     */
    public final String password;
    public final String confirmPassword;

    public Credentials(@NonNull String username) {
        this(username, null, null);
    }

    public Credentials(@NonNull String username, String password) {
        this(username, password, null);
    }

    public Credentials(@NonNull String username, String password, String confirmPassword) {
        this.email = username;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }
}
