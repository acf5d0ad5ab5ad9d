/*
 * Builds one Gson instance when the class loads and hands the same instance to every caller of
 * getGson, so JSON handling in the server layer shares one configuration. Nulls are written out
 * rather than dropped, a ModelExclusionStrategy decides which fields are skipped, and custom
 * adapters replace reflective handling for the model classes. The first group of adapters covers
 * the reference types fetched by FishFigureApi's list endpoints. The second group covers User,
 * Logbook, Media and UserProfile, which those endpoints send as request content.
 */
package com.lanvevel.android.fishfigure.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.fishery.FisheryType;
import com.lanvevel.android.fishfigure.models.fishing.Method;
import com.lanvevel.android.fishfigure.models.location.Basin;
import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.models.location.County;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.specie.SpecieType;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.models.user.UserProfile;
import com.lanvevel.android.fishfigure.server.gson.fishery.FisheryDeserializer;
import com.lanvevel.android.fishfigure.server.gson.fishery.FisheryTypeDeserializer;
import com.lanvevel.android.fishfigure.server.deserializers.method.MethodDeserializer;
import com.lanvevel.android.fishfigure.server.deserializers.location.BasinDeserializer;
import com.lanvevel.android.fishfigure.server.deserializers.location.CountryDeserializer;
import com.lanvevel.android.fishfigure.server.deserializers.location.CountyDeserializer;
import com.lanvevel.android.fishfigure.server.deserializers.location.RegionDeserializer;
import com.lanvevel.android.fishfigure.server.deserializers.specie.SpecieDeserializer;
import com.lanvevel.android.fishfigure.server.deserializers.specie.SpecieTypeDeserializer;
import com.lanvevel.android.fishfigure.server.deserializers.logbook.LogbookAdapter;
import com.lanvevel.android.fishfigure.server.deserializers.logbook.MediaSerializer;
import com.lanvevel.android.fishfigure.server.deserializers.logbook.UserProfileSerializer;
import com.lanvevel.android.fishfigure.server.deserializers.logbook.UserSerializer;
import com.lanvevel.android.serialization.exclusion.ModelExclusionStrategy;

public final class GsonProvider {

    /**
     * With serializeNulls, a null field is written as JSON null, so a request body carries an
     * explicit null instead of leaving the key out. Each registerTypeAdapter call binds to that
     * exact class only, not to its subclasses.
     */
    private static final Gson gson = new GsonBuilder()
            .serializeNulls()
            .setExclusionStrategies(new ModelExclusionStrategy())

            .registerTypeAdapter(Basin.class, new BasinDeserializer())
            .registerTypeAdapter(Country.class, new CountryDeserializer())
            .registerTypeAdapter(County.class, new CountyDeserializer())
            .registerTypeAdapter(Fishery.class, new FisheryDeserializer())
            .registerTypeAdapter(FisheryType.class, new FisheryTypeDeserializer())
            .registerTypeAdapter(Method.class, new MethodDeserializer())
            .registerTypeAdapter(Region.class, new RegionDeserializer())
            .registerTypeAdapter(Specie.class, new SpecieDeserializer())
            .registerTypeAdapter(SpecieType.class, new SpecieTypeDeserializer())

            .registerTypeAdapter(User.class, new UserSerializer())
            .registerTypeAdapter(Logbook.class, new LogbookAdapter())
            .registerTypeAdapter(Media.class, new MediaSerializer())
            .registerTypeAdapter(UserProfile.class, new UserProfileSerializer())

            .create();

    /**
     * Gson documents its instances as usable from several threads, so this one shared instance can
     * serve concurrent requests.
     */
    public static Gson getGson() {
        return gson;
    }
}
