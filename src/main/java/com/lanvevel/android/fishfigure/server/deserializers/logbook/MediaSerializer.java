/*
 * Turns server JSON into a Media model and back. populate fills a model already chosen for the
 * remote id, copying URL, path and name fields and resolving the logbook and owning profile by
 * remote id into loaded-or-created models. serialize builds the outgoing object from the same
 * fields and writes those links back as remote ids or null.
 */
package com.lanvevel.android.fishfigure.server.deserializers.logbook;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.lanvevel.android.common.lib.utils.UriUtils;
import com.lanvevel.android.fishfigure.models.base.BaseSyncableModel;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.models.user.UserProfile;
import com.lanvevel.android.fishfigure.server.gson.base.SyncableDeserializer;

import java.lang.reflect.Type;

public final class MediaSerializer extends SyncableDeserializer {
    public MediaSerializer() {
        super(Media.class);
    }

    @Override
    protected final long readRemoteId(JsonObject json) {
        // The server id is read from "id", which must be present and numeric or Gson throws.
        return json.get("id").getAsLong();
    }

    @Override
    protected final void populate(JsonObject json, BaseSyncableModel model,
            JsonDeserializationContext context) {
        final Media media = (Media) model;

        media.setAbsoluteUrl(Uri.parse(json.get("absolute_url").getAsString()));

        // A missing or null share_url leaves the media's existing share URL untouched, whereas
        // slug, logbook and profile below are cleared to null.
        final JsonElement shareUrl = json.get("share_url");
        if (shareUrl != null && !shareUrl.isJsonNull()) {
            media.setShareUrl(shareUrl.getAsString());
        }
        media.setPath(json.get("path").getAsString());
        media.setFilename(json.get("file_name").getAsString());
        media.setExtension(json.get("ext").getAsString());

        final JsonElement slug = json.get("slug");
        if (!slug.isJsonNull()) {
            media.setSlug(slug.getAsString());
        } else {
            media.setSlug(null);
        }

        // A non-null logbook_id links the media to whatever local logbook Logbook.loadOrCreate
        // resolves for that remote id.
        final JsonElement logbookId = json.get("logbook_id");
        if (!logbookId.isJsonNull()) {
            final long remoteId = logbookId.getAsLong();
            media.setLogbook(Logbook.loadOrCreate(Logbook.class, remoteId));
        } else {
            media.setLogbook(null);
        }

        try {
            // An int 1 gives true and any other int gives false; a boolean such as true makes
            // getAsInt throw, which sends control to the catch.
            media.setMain(json.get("main_picture").getAsInt() == 1);
        } catch (final Exception e) {
            // main_picture may also arrive as a boolean
            media.setMain(json.get("main_picture").getAsBoolean());
        }

        final JsonElement userProfile = json.get("profile_id");
        if (!userProfile.isJsonNull()) {
            media.setUserProfile(UserProfile.loadOrCreate(UserProfile.class, userProfile.getAsLong()));
        } else {
            media.setUserProfile(null);
        }
    }

    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        final Media media = (Media) src;
        final JsonObject json = new JsonObject();

        // Media still pointing at a local file URI has no server URL yet, so absolute_url is sent
        // as JSON null instead of the file path.
        if (UriUtils.isFileUri(media.getAbsoluteUrl())) {
            json.addProperty("absolute_url", (String) null);
        } else {
            json.addProperty("absolute_url", media.getAbsoluteUrl().toString());
        }
        json.addProperty("path", media.getPath());
        json.addProperty("file_name", media.getFilename());
        json.addProperty("ext", media.getExtension());
        json.addProperty("slug", media.getSlug());
        json.addProperty("logbook_id", media.getLogbook() != null
                ? Long.valueOf(media.getLogbook().getRemoteId()) : null);
        // main_picture is always written as a boolean, one of the two forms populate accepts.
        json.addProperty("main_picture", media.isMain());
        json.addProperty("profile_id", media.getUserProfile() != null
                ? Long.valueOf(media.getUserProfile().getRemoteId()) : null);

        return json;
    }
}
