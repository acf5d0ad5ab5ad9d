/*
 * Reads and writes a user profile in the server's JSON. populate copies name, date of birth,
 * region, unit and catch totals into a profile. When the JSON nests a media object, populate saves
 * the profile, deserializes the media through the Gson context, then links and saves it. serialize
 * writes the scalar fields plus the region's remote id, so region and media objects are never sent
 * back.
 */
package com.lanvevel.android.fishfigure.server.deserializers.logbook;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.fishfigure.helpers.Formats;
import com.lanvevel.android.fishfigure.models.base.BaseSyncableModel;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.models.user.UserProfile;
import com.lanvevel.android.fishfigure.server.gson.base.JsonUtils;
import com.lanvevel.android.fishfigure.server.gson.base.SyncableDeserializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Locale;

public final class UserProfileSerializer extends SyncableDeserializer {
    private static final String TAG = UserProfileSerializer.class.getSimpleName();

    public UserProfileSerializer() {
        super(UserProfile.class);
    }

    @Override
    protected final long readRemoteId(JsonObject json) {
        return json.get("id").getAsLong();
    }

    @Override
    protected final void populate(JsonObject json, BaseSyncableModel model,
            JsonDeserializationContext context) {
        final UserProfile profile = (UserProfile) model;

        profile.setTitle(json.get("title").getAsString());
        profile.setName(json.get("name").getAsString());

        try {
            // A date that does not parse is logged, and the profile keeps whatever date of birth
            // it had before.
            profile.setDateOfBirth(Formats.dateFormat.parse(json.get("dob").getAsString()));
        } catch (final ParseException e) {
            ErrorLogger.logError(e, TAG, null);
        }

        final JsonElement region = json.get("region");
        // With a full region object, JsonUtils.deserializeIfChanged gets the current region,
        // region_id and a RegionLoadListener, so any region it produces is stored on this profile.
        // Without one, a stub loaded by region_id is attached only when the profile has no region
        // yet, so an existing region is never replaced by a bare id.
        if (region != null) {
            JsonUtils.deserializeIfChanged(Region.class, profile.getRegion(), context,
                    json.get("region_id"), region, new RegionLoadListener(profile));
        } else if (profile.getRegion() == null) {
            final Region stubRegion = Region.loadRemote(Region.class, json.get("region_id").getAsLong());
            profile.setRegion(stubRegion);
        }

        // The wire value is lower case; it is upper-cased to match the Unit constant name and
        // lower-cased again on write, both in English whatever the device locale.
        profile.setUnit(Unit.valueOf(json.get("unit").getAsString().toUpperCase(Locale.ENGLISH)));
        profile.setTotalCatches(json.get("total_catches").getAsInt());
        profile.setTotalWeightCaught(json.get("total_weight_caught").getAsFloat());
        profile.setNumberOfSpeciesCaught(json.get("num_species_caught").getAsInt());

        final JsonElement mediaJson = json.get("media");
        // The profile is saved before the media is built, so the media's link points at a stored
        // profile; the media is then saved as well.
        if (!mediaJson.isJsonNull()) {
            profile.save();
            final Media media = context.deserialize(mediaJson, Media.class);
            media.setUserProfile(profile);
            media.save();
        }
    }

    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        final JsonObject json = new JsonObject();
        final UserProfile profile = (UserProfile) src;

        // A remote id of 0 marks a profile the server does not know yet, so id is left out; any
        // other value, say 42, is sent as "id": 42.
        if (profile.getRemoteId() != 0L) {
            json.addProperty("id", profile.getRemoteId());
        }

        json.addProperty("title", profile.getTitle());
        json.addProperty("name", profile.getName());
        // Written in the date format it is read with.
        json.addProperty("dob", Formats.dateFormat.format(profile.getDateOfBirth()));
        json.addProperty("region_id", profile.getRegion().getRemoteId());
        json.addProperty("unit", profile.getUnit().name().toLowerCase(Locale.ENGLISH));
        json.addProperty("total_catches", profile.getTotalCatches());
        json.addProperty("total_weight_caught", profile.getTotalWeightCaught());
        json.addProperty("num_species_caught", profile.getNumberOfSpeciesCaught());

        return json;
    }
}
