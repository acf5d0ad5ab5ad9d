/*
 * Turns a JSON object into a stored syncable model of one class, and leaves serialization to
 * subclasses. deserialize hands off to deserializeModel, which holds a per-instance lock
 * throughout. Under the lock it loads or creates the model by the remote id the subclass reads,
 * copies the created, updated and deleted timestamps when present, lets the subclass populate the
 * rest, and saves. Any exception is logged, and the partly filled model is returned, or null if
 * loading failed.
 */
package com.lanvevel.android.fishfigure.server.gson.base;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.fishfigure.helpers.Formats;
import com.lanvevel.android.fishfigure.models.base.BaseSyncableModel;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class SyncableDeserializer<T extends BaseSyncableModel> implements JsonDeserializer<T>,
    JsonSerializer<T> {

  private static final String TAG = SyncableDeserializer.class.getSimpleName();

  /**
   * One lock per deserializer instance, held across load, populate and save, so two threads using
   * this instance cannot each create a model for the same remote id.
   */
  private final Lock lock = new ReentrantLock();

  private final Class<T> modelClass;

  public SyncableDeserializer(Class<T> modelClass) {
    this.modelClass = modelClass;
  }

  @Override
  public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {

    return deserializeModel(json, context);
  }

  private T deserializeModel(JsonElement json, JsonDeserializationContext context)
      throws JsonParseException {

    final JsonObject object = json.getAsJsonObject();

    // Stays null if loadOrCreate throws, and null is then returned.
    T model = null;

    lock.lock();
    try {
      model = BaseSyncableModel.loadOrCreate(modelClass, readRemoteId(object));

      final JsonElement createdDate = object.get("created_at");
      // A missing key or a JSON null leaves the stored date unchanged. A parse failure is logged,
      // and the remaining dates are still read.
      if (createdDate != null && !createdDate.isJsonNull()) {
        try {
          model.setDateCreated(Formats.dateTimeFormat.parse(createdDate.getAsString()));
        } catch (ParseException e) {
          ErrorLogger.logError(e, TAG, null);
        }
      }

      final JsonElement updatedDate = object.get("updated_at");
      if (updatedDate != null && !updatedDate.isJsonNull()) {
        try {
          model.setDateUpdated(Formats.dateTimeFormat.parse(updatedDate.getAsString()));
        } catch (ParseException e) {
          ErrorLogger.logError(e, TAG, null);
        }
      }

      final JsonElement deletedDate = object.get("deleted_at");
      if (deletedDate != null && !deletedDate.isJsonNull()) {
        try {
          model.setDateDeleted(Formats.dateTimeFormat.parse(deletedDate.getAsString()));
        } catch (ParseException e) {
          ErrorLogger.logError(e, TAG, null);
        }
      }

      // populate runs after the dates are set, and save is skipped if populate throws.
      populate(object, model, context);
      model.save();
    } catch (Exception e) {
      // A failure leaves the model as far as it was populated
      Log.e(TAG, e.getMessage(), e);
    } finally {
      // Releasing in finally frees the lock after any outcome, so later calls on this instance do
      // not block.
      lock.unlock();
    }

    return model;
  }

  /**
   * Reads the server id from the subclass's own JSON layout; loadOrCreate uses it as the key.
   */
  protected abstract long readRemoteId(JsonObject json);

  protected abstract void populate(JsonObject from, T to, JsonDeserializationContext context);

}
