/*
 * Fills a Country from server JSON with its name and sort order. When a regions array is present,
 * it stores the country, then uses the Gson context to deserialize each region, link it to the
 * country and save it.
 */
package com.lanvevel.android.fishfigure.server.deserializers.location;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.server.gson.base.BaseDeserializer;

public final class CountryDeserializer extends BaseDeserializer {
    @Override
    protected final void populate(final JsonObject json, final BaseNonSyncableModel item,
            final JsonDeserializationContext context) {
        Country country = (Country) item;
        country.setName(json.get("name").getAsString());
        country.setSortOrder(json.get("order").getAsInt());
        JsonElement regionsEl = json.get("regions");
        if (regionsEl != null) {
            // The country is saved before the regions are built, so every region saved below
            // refers to a stored country.
            country.save();
            Region[] regions = context.deserialize(regionsEl, Region[].class);
            for (Region region : regions) {
                region.setCountry(country);
                region.save();
            }
        }
    }

    public CountryDeserializer() {
        super(Country.class);
    }
}
