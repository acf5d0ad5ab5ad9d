package com.lanvevel.android.fishfigure.server.gson.base;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;

import java.lang.reflect.Type;

/**
 * Looks up or creates the row by the JSON "id", fills it in, then saves it. So every
 * deserialization writes to the local store.
 */
public abstract class BaseDeserializer<T extends BaseNonSyncableModel> implements JsonDeserializer<T> {

  private final Class<T> modelClass;

  /**
   * Synchronized on this deserializer, one per model class, like SyncableDeserializer's lock: two
   * threads cannot both create the same remote id, where the second save would replace the row the
   * first one's references point at.
   */
  @Override
  public synchronized T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    final JsonObject object = json.getAsJsonObject();
    // "id" must be present and non-null, or getAsLong fails before anything is loaded.
    final T model = BaseNonSyncableModel.loadOrCreate(modelClass, object.get("id").getAsLong());
    populate(object, model, context);
    model.save();
    return model;
  }

  public BaseDeserializer(Class<T> modelClass) {
    this.modelClass = modelClass;
  }

  protected abstract void populate(JsonObject from, T to, JsonDeserializationContext context);

}
