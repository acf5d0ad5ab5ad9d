/*
 * Fills a County from server JSON with its name, a meta flag and its parent region. An embedded
 * region object goes to JsonUtils.deserializeIfChanged, whose listener assigns the result. Without
 * one, an existing link is kept, and only a missing link is loaded from storage by region_id.
 */
package com.lanvevel.android.fishfigure.server.deserializers.location;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.models.location.County;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.server.gson.base.BaseDeserializer;
import com.lanvevel.android.fishfigure.server.gson.base.JsonUtils;
import com.lanvevel.android.fishfigure.server.gson.base.Listener;

public final class CountyDeserializer extends BaseDeserializer {
    @Override
    protected final void populate(final JsonObject json, final BaseNonSyncableModel item,
            final JsonDeserializationContext context) {
        final County county = (County) item;
        county.setName(json.get("name").getAsString());
        // Only the integer 1 means true; 0, 2 or any other number gives false.
        county.setMeta(json.get("meta").getAsInt() == 1);

        // If the region object has been included, use that
        JsonElement regionEl = json.get("region");
        // When the region object is absent, region_id must be present only if no region is set
        // yet, and a region already set is kept even if region_id names a different one.
        if (regionEl != null) {
            JsonUtils.deserializeIfChanged(Region.class, county.getRegion(), context,
                    json.get("region_id"), regionEl, new Listener() {
                @Override
                public final void onResult(final BaseModel model) {
                    county.setRegion((Region) model);
                }
            });
        } else {
            // If not, we may already have the region object stored
            if (county.getRegion() == null)
                county.setRegion(Region.loadRemote(Region.class, json.get("region_id").getAsLong()));
        }
    }

    public CountyDeserializer() {
        super(County.class);
    }
}
