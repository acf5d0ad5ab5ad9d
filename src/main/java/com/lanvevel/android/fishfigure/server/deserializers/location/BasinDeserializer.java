package com.lanvevel.android.fishfigure.server.deserializers.location;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.models.enums.BasinType;
import com.lanvevel.android.fishfigure.models.location.Basin;
import com.lanvevel.android.fishfigure.server.gson.base.BaseDeserializer;

import java.util.Locale;

public final class BasinDeserializer extends BaseDeserializer {
    @Override
    protected final void populate(final JsonObject json, final BaseNonSyncableModel item,
            final JsonDeserializationContext context) {
        Basin basin = (Basin) item;
        basin.setName(json.get("name").getAsString());
        // The server value is upper-cased, in any device locale, to match a BasinType constant
        // name. An unrecognised type makes valueOf throw IllegalArgumentException.
        basin.setType(BasinType.valueOf(json.get("type").getAsString().toUpperCase(Locale.ENGLISH)));
    }

    public BasinDeserializer() {
        super(Basin.class);
    }
}
