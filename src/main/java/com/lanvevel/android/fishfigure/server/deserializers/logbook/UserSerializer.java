/*
 * Builds a User from the server's JSON and back, and hands the nested profile to the Gson context
 * in both directions so the profile rules apply to it too. populate saves the user once every
 * field and the profile are set. serialize adds the password only when one is held locally.
 */
package com.lanvevel.android.fishfigure.server.deserializers.logbook;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.models.user.UserProfile;
import com.lanvevel.android.fishfigure.server.gson.base.BaseDeserializer;

import java.lang.reflect.Type;

/**
 * Converts a user to and from the JSON format of the web api.
 */
public final class UserSerializer extends BaseDeserializer implements JsonSerializer {
    public UserSerializer() {
        super(User.class);
    }

    @Override
    public final void populate(final JsonObject json, final BaseNonSyncableModel model,
            final JsonDeserializationContext context) {
        final User user = (User) model;

        user.setEmail(json.get("email").getAsString());
        // terms and leaderboard arrive as ints where only 1 means true, but serialize writes them
        // back as booleans.
        user.setTerms(json.get("terms").getAsInt() == 1);
        user.setLeaderboard(json.get("leaderboard").getAsInt() == 1);

        final UserProfile profile = context.deserialize(json.get("profile"), UserProfile.class);
        user.setUserProfile(profile);

        user.save();
    }

    @Override
    public final JsonElement serialize(final Object src, final Type typeOfSrc,
            final JsonSerializationContext context) {
        final JsonObject json = new JsonObject();
        final User user = (User) src;

        // As with the profile, id is left out while the remote id is still 0.
        if (user.getRemoteId() != 0L) {
            json.addProperty("id", user.getRemoteId());
        }

        json.addProperty("email", user.getEmail());
        json.addProperty("terms", user.isTerms());
        json.addProperty("leaderboard", user.isLeaderboard());

        final JsonElement userProfile = context.serialize(user.getUserProfile());
        json.add("profile", userProfile);

        // TextUtils.isEmpty treats null and "" alike, so a user without a local password never
        // sends the password key.
        if (!TextUtils.isEmpty(user.getLocalCredentials().password)) {
            json.addProperty("password", user.getLocalCredentials().password);
        }

        return json;
    }
}
