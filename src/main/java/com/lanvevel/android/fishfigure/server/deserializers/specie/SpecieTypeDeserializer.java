/*
 * Fills a SpecieType from server JSON by copying its name, the only field set here; the name
 * member must be present as a string, or populate throws.
 */
package com.lanvevel.android.fishfigure.server.deserializers.specie;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.models.specie.SpecieType;
import com.lanvevel.android.fishfigure.server.gson.base.BaseDeserializer;

public final class SpecieTypeDeserializer extends BaseDeserializer {
    @Override
    protected final void populate(JsonObject json, BaseNonSyncableModel item,
            JsonDeserializationContext context) {
        ((SpecieType) item).setName(json.get("name").getAsString());
    }

    public SpecieTypeDeserializer() {
        // Passes SpecieType.class to the base class as the model type.
        super(SpecieType.class);
    }
}
