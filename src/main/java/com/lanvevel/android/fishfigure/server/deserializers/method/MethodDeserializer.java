/*
 * Fills a fishing Method from server JSON by copying its name, the only field set here; the name
 * member must be present and hold a string.
 */
package com.lanvevel.android.fishfigure.server.deserializers.method;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.models.fishing.Method;
import com.lanvevel.android.fishfigure.server.gson.base.BaseDeserializer;

public final class MethodDeserializer extends BaseDeserializer {
    @Override
    protected final void populate(final JsonObject json, final BaseNonSyncableModel item,
            final JsonDeserializationContext context) {
        ((Method) item).setName(json.get("name").getAsString());
    }

    public MethodDeserializer() {
        // Passes Method.class to the base class as the model type.
        super(Method.class);
    }
}
