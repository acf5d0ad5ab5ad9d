/*
 * Helpers for the Gson deserializers. One reads a float that may be null or blank. The other
 * deserializes a nested model only when the parent has none or holds one with a different remote
 * id, then hands the new model to a listener.
 */
package com.lanvevel.android.fishfigure.server.gson.base;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.models.base.BaseModel;

public final class JsonUtils {

  public static float getFloat(JsonObject object, String key) {
    final JsonElement element = object.get(key);
    // A JSON null or an empty string gives 0F, while text such as "2.5" gives 2.5F.
    return element.isJsonNull() || TextUtils.isEmpty(element.getAsString())
        ? 0F
        : Float.valueOf(element.getAsString());
  }

  // Deserializes the nested model only when none is set or its remote id differs
  public static <T extends BaseModel> void deserializeIfChanged(Class<T> clazz, T existing, JsonDeserializationContext context, JsonElement id, JsonElement data, Listener<T> listener) {
    // Example: a stored remote id 7 with id 9 deserializes the data, but 7 with 7 leaves the
    // listener uncalled and skips the nested deserialization.
    if ((existing != null && existing.getRemoteId() != id.getAsLong()) || existing == null) {
      listener.onResult((T) context.deserialize(data, clazz));
    }
  }

}
