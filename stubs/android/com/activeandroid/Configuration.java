// Stands in for ActiveAndroid's Configuration (com.activeandroid, not served): the database file,
// its version, the model classes and type serializers handed to ActiveAndroid.initialize.
package com.activeandroid;

import android.content.Context;

import com.activeandroid.serializer.TypeSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What {@link ActiveAndroid#initialize(Configuration)} sets up; built with {@link Builder}.
 */
public final class Configuration {

    // Fields.
    //================================================================================

    final Context context;
    final String databaseName;
    final int databaseVersion;
    final int cacheSize;
    final List<Class<? extends Model>> modelClasses;
    final List<Class<? extends TypeSerializer>> typeSerializers;

    // Constructors.
    //================================================================================

    private Configuration(final Builder builder) {
        context = builder.context;
        databaseName = builder.databaseName;
        databaseVersion = builder.databaseVersion;
        cacheSize = builder.cacheSize;
        modelClasses = Collections.unmodifiableList(new ArrayList<>(builder.modelClasses));
        typeSerializers = Collections.unmodifiableList(new ArrayList<>(builder.typeSerializers));
    }

    // Builder.
    //================================================================================

    /**
     * Collects the settings of a {@link Configuration}.
     */
    public static final class Builder {

        private final Context context;
        private String databaseName = "Application.db";
        private int databaseVersion = 1;
        private int cacheSize = 1024;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();
        private final List<Class<? extends TypeSerializer>> typeSerializers = new ArrayList<>();

        /**
         * @param context the context whose database directory holds the file
         */
        public Builder(final Context context) {
            this.context = context;
        }

        /**
         * @param databaseName the file name in the context's database directory
         */
        public Builder setDatabaseName(final String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        /**
         * @param databaseVersion the schema version written to the file's header
         */
        public Builder setDatabaseVersion(final int databaseVersion) {
            this.databaseVersion = databaseVersion;
            return this;
        }

        /**
         * @param cacheSize how many loaded models the identity cache keeps
         */
        public Builder setCacheSize(final int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        /**
         * Registers model classes; each gets a table.
         */
        @SafeVarargs
        public final Builder addModelClasses(final Class<? extends Model>... modelClasses) {
            this.modelClasses.addAll(Arrays.asList(modelClasses));
            return this;
        }

        /**
         * Registers a model class; it gets a table.
         */
        public Builder addModelClass(final Class<? extends Model> modelClass) {
            modelClasses.add(modelClass);
            return this;
        }

        /**
         * Registers a serializer for the fields of its deserialized type.
         */
        public Builder addTypeSerializer(final Class<? extends TypeSerializer> typeSerializer) {
            typeSerializers.add(typeSerializer);
            return this;
        }

        /**
         * @return the configuration with the settings given so far
         */
        public Configuration create() {
            return new Configuration(this);
        }

    }

}
