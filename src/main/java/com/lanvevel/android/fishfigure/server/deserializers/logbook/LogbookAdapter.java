/*
 * Converts catch logbook entries between server JSON and the Logbook model in both directions.
 * populate reads the scalar fields and resolves each linked record (user, species, fishery, basin,
 * region, method, weather) through JsonUtils.deserializeIfChanged, with a listener that assigns
 * the result. It then saves the logbook and its media. serialize writes the reverse shape, linking
 * records only by their remote ids. Each optional member must still be present in the JSON, even
 * if as JSON null, because it is tested with isJsonNull and no null check.
 */
package com.lanvevel.android.fishfigure.server.deserializers.logbook;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.fishfigure.helpers.Formats;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseSyncableModel;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.fishing.Method;
import com.lanvevel.android.fishfigure.models.location.Basin;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.location.Weather;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.gson.base.JsonUtils;
import com.lanvevel.android.fishfigure.server.gson.base.Listener;
import com.lanvevel.android.fishfigure.server.gson.base.SyncableDeserializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

public final class LogbookAdapter extends SyncableDeserializer {
    private static final String TAG = LogbookAdapter.class.getSimpleName();

    @Override
    protected final void populate(final JsonObject json, final BaseSyncableModel item,
            final JsonDeserializationContext context) {
        final Logbook logbook = (Logbook) item;

        // If the date is invalid, fall back to epoch
        Date dateCaught = null;
        // A caught string that does not parse yields new Date(0). The finally block also runs if
        // reading the member throws an unchecked exception, storing null before that exception
        // propagates.
        try {
            dateCaught = Formats.dateTimeFormat.parse(json.get("caught").getAsString());
        } catch (ParseException e) {
            ErrorLogger.logError(e, TAG, null);
            // Epoch is the sentinel for an unparseable date; the parse error is logged with no
            // extra message.
            dateCaught = new Date(0);
        } finally {
            logbook.setDateCaught(dateCaught);
        }

        logbook.setLength(json.get("length").getAsFloat());
        logbook.setWeight(json.get("weight").getAsFloat());
        // catch_release and privacy arrive as integers, and only 1 means true.
        logbook.setCatchAndRelease(json.get("catch_release").getAsInt() == 1);

        JsonElement commentsEl = json.get("comments");
        // comments must be present; a JSON null clears any earlier value rather than keeping it.
        if (!commentsEl.isJsonNull()) {
            logbook.setComments(commentsEl.getAsString());
        } else {
            logbook.setComments(null);
        }

        // position is stored as the raw string the server sends and is cleared on JSON null.
        JsonElement positionEl = json.get("position");
        if (!positionEl.isJsonNull()) {
            logbook.setPosition(positionEl.getAsString());
        } else {
            logbook.setPosition(null);
        }

        logbook.setPrivate(json.get("privacy").getAsInt() == 1);

        if (!json.get("fisherman").isJsonNull()) {
            logbook.setFisherman(json.get("fisherman").getAsString());
        } else {
            logbook.setFisherman(null);
        }

        // user, species and region are linked unconditionally, so their id and object members go
        // to deserializeIfChanged with no null test here.
        JsonUtils.deserializeIfChanged(User.class, logbook.getUser(), context,
                json.get("user_id"), json.get("user"), new Listener() {
            @Override
            public final void onResult(final BaseModel model) {
                logbook.setUser((User) model);
            }
        });

        JsonUtils.deserializeIfChanged(Specie.class, logbook.getSpecie(), context,
                json.get("species_id"), json.get("species"), new Listener() {
            @Override
            public final void onResult(final BaseModel model) {
                logbook.setSpecie((Specie) model);
            }
        });

        JsonElement fisheryEl = json.get("fishery");
        // A JSON null fishery, basin or method clears the link; otherwise the matching _id member
        // and the nested object go to deserializeIfChanged.
        if (!fisheryEl.isJsonNull()) {
            JsonUtils.deserializeIfChanged(Fishery.class, logbook.getFishery(), context,
                    json.get("fishery_id"), fisheryEl, new Listener() {
                @Override
                public final void onResult(final BaseModel model) {
                    logbook.setFishery((Fishery) model);
                }
            });
        } else {
            logbook.setFishery(null);
        }

        JsonElement fisheryTextEl = json.get("fishery_text");
        // The free-text fishery name is null when the server sends JSON null.
        logbook.setFisheryText(!fisheryTextEl.isJsonNull() ? fisheryTextEl.getAsString() : null);

        JsonElement basinEl = json.get("basin");
        if (!basinEl.isJsonNull()) {
            JsonUtils.deserializeIfChanged(Basin.class, logbook.getBasin(), context,
                    json.get("basin_id"), basinEl, new Listener() {
                @Override
                public final void onResult(final BaseModel model) {
                    logbook.setBasin((Basin) model);
                }
            });
        } else {
            logbook.setBasin(null);
        }

        JsonUtils.deserializeIfChanged(Region.class, logbook.getRegion(), context,
                json.get("region_id"), json.get("region"), new Listener() {
            @Override
            public final void onResult(final BaseModel model) {
                logbook.setRegion((Region) model);
            }
        });

        JsonElement methodEl = json.get("method");
        if (!methodEl.isJsonNull()) {
            JsonUtils.deserializeIfChanged(Method.class, logbook.getMethod(), context,
                    json.get("method_id"), methodEl, new Listener() {
                @Override
                public final void onResult(final BaseModel model) {
                    logbook.setMethod((Method) model);
                }
            });
        } else {
            logbook.setMethod(null);
        }

        JsonElement methodtypeEl = json.get("methodtype");
        // Unlike the other optional fields, a JSON null methodtype leaves the current value
        // unchanged.
        if (!methodtypeEl.isJsonNull()) {
            logbook.setMethodtype(methodtypeEl.getAsString());
        }

        JsonElement weatherEl = json.get("weather");
        if (!weatherEl.isJsonNull()) {
            // The id is read from the nested weather object itself, so weather must be a JSON
            // object with a numeric id.
            final long weatherId = weatherEl.getAsJsonObject().get("id").getAsLong();
            JsonUtils.deserializeIfChanged(Weather.class, logbook.getWeather(), context,
                    json.get("weather_id"), weatherEl, new Listener() {
                @Override
                public final void onResult(final BaseModel model) {
                    // The listener stamps that id as the remote id and saves the weather before
                    // linking it to the logbook.
                    Weather weather = (Weather) model;
                    weather.setRemoteId(weatherId);
                    weather.save();
                    logbook.setWeather(weather);
                }
            });
        } else {
            logbook.setWeather(null);
        }

        // This runs last, so the logbook is saved with every link set above before its media
        // reference it.
        saveMedia(json, logbook, context);
    }

    @Override
    public final JsonElement serialize(final Object src, final Type typeOfSrc,
            final JsonSerializationContext context) {
        Logbook log = (Logbook) src;
        // Each link is written by remote id only, never as a nested object, unlike the JSON that
        // populate reads.
        JsonObject json = new JsonObject();
        // Booleans are written as JSON booleans even though "catch_release" and "privacy" are read
        // back as integers.
        // Optional links use addProperty with a null Number, which writes a JSON null.
        json.addProperty("caught", Formats.dateTimeFormat.format(log.getDateCaught()));
        json.addProperty("length", log.getLength());
        json.addProperty("weight", log.getWeight());
        json.addProperty("catch_release", log.isCatchAndRelease());
        json.addProperty("position", log.getPosition());
        json.addProperty("comments", log.getComments());
        json.addProperty("privacy", log.isPrivate());
        // Coordinates are written here, although populate does not read them.
        json.addProperty("latitude", log.getLatitude());
        json.addProperty("longitude", log.getLongitude());
        // user, species and region are dereferenced without null checks and must be set before
        // serializing.
        json.addProperty("user_id", log.getUser().getRemoteId());
        json.addProperty("species_id", log.getSpecie().getRemoteId());
        json.addProperty("fishery_id",
                log.getFishery() != null ? log.getFishery().getRemoteId() : null);
        json.addProperty("fishery_text", log.getFisheryText());
        json.addProperty("basin_id", log.getBasin() != null ? log.getBasin().getRemoteId() : null);
        json.addProperty("region_id", log.getRegion().getRemoteId());
        json.addProperty("method_id", log.getMethod() != null ? log.getMethod().getRemoteId() :  null);
        json.addProperty("methodtype", log.getMethodtype());
        json.addProperty("weather_id",
                log.getWeather() != null ? log.getWeather().getRemoteId() : null);
        json.addProperty("fisherman", log.getFisherman());

        return json;
    }

    @Override
    protected final long readRemoteId(JsonObject json) {
        // Supplies the server id as a long, taken from the top-level id member.
        return json.get("id").getAsLong();
    }

    private static void saveMedia(final JsonObject json, final Logbook logbook,
            final JsonDeserializationContext context) {
        // The logbook is saved first so each media item refers to a stored logbook; media must be
        // a JSON array, and an empty array saves no media.
        logbook.save();
        Media[] mediaItems = context.deserialize(json.get("media"), Media[].class);
        for (Media media : mediaItems) {
            media.setLogbook(logbook);
            media.save();
        }
    }

    public LogbookAdapter() {
        super(Logbook.class);
    }
}
