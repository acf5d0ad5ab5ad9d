/*
 * Fills a Region from server JSON and links it both up and down. The country comes from an
 * embedded object through JsonUtils.deserializeIfChanged, or, if that object is absent and no
 * country is set, from storage by country_id. Any counties array is deserialized, and each county
 * is pointed at this region and saved.
 */
package com.lanvevel.android.fishfigure.server.deserializers.location;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.models.location.County;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.server.gson.base.BaseDeserializer;
import com.lanvevel.android.fishfigure.server.gson.base.JsonUtils;
import com.lanvevel.android.fishfigure.server.gson.base.Listener;

public final class RegionDeserializer extends BaseDeserializer {
    @Override
    protected final void populate(final JsonObject json, final BaseNonSyncableModel item,
            final JsonDeserializationContext context) {
        final Region region = (Region) item;
        region.setName(json.get("name").getAsString());
        // The meta flag is true only for the integer 1.
        region.setMeta(json.get("meta").getAsInt() == 1);

        // If the country object has been included, use that
        JsonElement countryEl = json.get("country");
        // Without an embedded country, a country already linked is kept even if country_id
        // differs, and country_id is read only when no country is set.
        if (countryEl != null) {
            JsonUtils.deserializeIfChanged(Country.class, region.getCountry(), context,
                    json.get("country_id"), countryEl, new Listener() {
                @Override
                public final void onResult(final BaseModel model) {
                    region.setCountry((Country) model);
                }
            });
        } else {
            // If not, we may already have the country object stored
            if (region.getCountry() == null)
                region.setCountry(Country.loadRemote(Country.class, json.get("country_id").getAsLong()));
        }

        // If counties are provided, store those
        JsonElement countiesEl = json.get("counties");
        if (countiesEl != null) {
            // The region is saved first so each county saved in the loop refers to a stored
            // region.
            region.save();
            County[] counties = context.deserialize(countiesEl, County[].class);
            for (County county : counties) {
                county.setRegion(region);
                county.save();
            }
        }
    }

    public RegionDeserializer() {
        super(Region.class);
    }
}
