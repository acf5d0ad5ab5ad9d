// Stand-in for Play services' InstanceID (com.google.android.gms.iid, not served), which hands out
// push tokens. A token is made on the device the first time it is asked for, per sender and scope,
// and kept in SharedPreferences; nothing is fetched from a network.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.iid.tokens";

    private final SharedPreferences tokens;

    private InstanceID(final Context context) {
        tokens = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(final Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /**
     * The token kept for the sender (authorizedEntity) and scope, made first if there is none.
     */
    public String getToken(final String authorizedEntity, final String scope, final Bundle extras) throws IOException {
        final String key = authorizedEntity + "|" + scope;
        synchronized (InstanceID.class) {
            String token = tokens.getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                tokens.edit().putString(key, token).apply();
            }
            return token;
        }
    }
}
