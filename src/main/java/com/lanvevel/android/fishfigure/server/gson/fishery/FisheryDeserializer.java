/*
 * Fills a Fishery from its JSON object on behalf of the base deserializer, which loads, saves and
 * returns it. Plain fields are copied directly. A null address_2 becomes an empty string, while a
 * null latitude or longitude keeps the stored value. Type, county and basin are nested objects.
 * Each is rebuilt only when the fishery has none or the JSON id differs from its current remote
 * id, and is set through a listener.
 */
package com.lanvevel.android.fishfigure.server.gson.fishery;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.fishery.FisheryType;
import com.lanvevel.android.fishfigure.models.location.Basin;
import com.lanvevel.android.fishfigure.models.location.County;
import com.lanvevel.android.fishfigure.server.gson.base.BaseDeserializer;
import com.lanvevel.android.fishfigure.server.gson.base.JsonUtils;
import com.lanvevel.android.fishfigure.server.gson.base.Listener;

public final class FisheryDeserializer extends BaseDeserializer<Fishery> {

  public FisheryDeserializer() {
    super(Fishery.class);
  }

  @Override
  protected final void populate(final JsonObject from, final Fishery fishery,
                          final JsonDeserializationContext context) {

    fishery.setName(from.get("name").getAsString());
    fishery.setAddress1(from.get("address_1").getAsString());

    if (!from.get("address_2").isJsonNull()) {
      fishery.setAddress2(from.get("address_2").getAsString());
    } else {
      // Setting an empty string instead of keeping the old value means a second address line
      // cleared on the server is cleared locally too.
      fishery.setAddress2("");
    }
    fishery.setTown(from.get("town").getAsString());
    fishery.setPostcode(from.get("postcode").getAsString());

    // Unlike address_2, a null coordinate keeps the previous value rather than resetting it.
    if (!from.get("latitude").isJsonNull()) {
      fishery.setLatitude(from.get("latitude").getAsDouble());
    }

    if (!from.get("longitude").isJsonNull()) {
      fishery.setLongitude(from.get("longitude").getAsDouble());
    }

    JsonUtils.deserializeIfChanged(FisheryType.class, fishery.getType(), context,
        from.get("type_id"), from.get("type"),
        new Listener<FisheryType>() {
          @Override
          public void onResult(FisheryType type) {
            // The listener assigns to the fishery being populated, and the base class saves that
            // fishery after populate returns.
            fishery.setType(type);
          }
        });

    JsonUtils.deserializeIfChanged(County.class, fishery.getCounty(), context,
        from.get("county_id"), from.get("county"),
        new Listener<County>() {
          @Override
          public void onResult(County county) {
            fishery.setCounty(county);
          }
        });

    // Only basin is optional here: a null basin_id leaves any stored basin as it is rather than
    // clearing it.
    if (!from.get("basin_id").isJsonNull()) {
      JsonUtils.deserializeIfChanged(Basin.class, fishery.getBasin(), context,
          from.get("basin_id"), from.get("basin"),
          new Listener<Basin>() {
            @Override
            public void onResult(Basin basin) {
              fishery.setBasin(basin);
            }
          });
    }
  }

}
