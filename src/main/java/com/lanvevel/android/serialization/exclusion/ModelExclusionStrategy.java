/*
 * Gson exclusion strategy that keeps every class but skips each field declared directly by
 * com.activeandroid.Model, so those inherited fields are left out of serialization.
 */
package com.lanvevel.android.serialization.exclusion;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public final class ModelExclusionStrategy implements ExclusionStrategy {
    @Override public boolean shouldSkipClass(final Class<?> clazz) {
        return false;
    }

    @Override public boolean shouldSkipField(final FieldAttributes attributes) {
        return attributes.getDeclaringClass().getName().equals("com.activeandroid.Model");
    }
}
