package com.lanvevel.android.fishfigure.models.adapters;

import android.net.Uri;

import com.activeandroid.serializer.TypeSerializer;

/**
 * A unified {@link TypeSerializer} to map between {@link Uri} columns and database {@link String}
 * columns.
 */
public final class UriTypeAdapter extends TypeSerializer {

    @Override
    public final Class<?> getDeserializedType() {
        return Uri.class;
    }

    @Override
    public final Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public final Object serialize(final Object data) {
        // Null passes through both ways, so a null Uri is stored as null and not as a string.
        return data == null ? null : data.toString();
    }

    @Override
    public final Object deserialize(final Object data) {
        // The stored value is cast to String, the type declared by getSerializedType.
        return data == null ? null : Uri.parse((String) data);
    }

}
