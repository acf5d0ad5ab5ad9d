/*
 * Fills a FisheryType from JSON for the base deserializer, which loads or creates it by id and
 * saves it. Only the name is copied.
 */
package com.lanvevel.android.fishfigure.server.gson.fishery;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.models.fishery.FisheryType;
import com.lanvevel.android.fishfigure.server.gson.base.BaseDeserializer;

public final class FisheryTypeDeserializer extends BaseDeserializer<FisheryType> {

  public FisheryTypeDeserializer() {
    super(FisheryType.class);
  }

  @Override
  protected final void populate(JsonObject from, FisheryType to, JsonDeserializationContext context) {
    to.setName(from.get("name").getAsString());
  }

}
