// Stands in for ActiveAndroid's Cache (com.activeandroid, not served), on android.database.sqlite:
// the open database, the registered tables and serializers, and the identity cache of loaded models.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.serializer.TypeSerializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the state set up by {@link ActiveAndroid#initialize(Configuration)}. A row loaded twice
 * gives the same object until {@link #clear()}.
 */
public final class Cache {

    // Fields.
    //================================================================================

    private static SQLiteOpenHelper openHelper;

    private static final Map<Class<?>, TableInfo> tableInfos = new LinkedHashMap<>();

    private static final Map<Class<?>, TypeSerializer> serializers = new HashMap<>();

    /**
     * Loaded models by class and id, least recently used first.
     */
    private static Map<String, Model> entities = new HashMap<>();

    // Constructors.
    //================================================================================

    private Cache() { /* static only */ }

    // Package methods.
    //================================================================================

    static synchronized void initialize(final Configuration configuration) {
        if (openHelper != null) {
            openHelper.close();
        }
        tableInfos.clear();
        serializers.clear();
        for (final Class<? extends TypeSerializer> type : configuration.typeSerializers) {
            try {
                final TypeSerializer serializer = type.newInstance();
                serializers.put(serializer.getDeserializedType(), serializer);
            } catch (final InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        for (final Class<? extends Model> type : configuration.modelClasses) {
            tableInfos.put(type, new TableInfo(type));
        }
        final int cacheSize = configuration.cacheSize;
        entities = new LinkedHashMap<String, Model>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(final Map.Entry<String, Model> eldest) {
                return size() > cacheSize;
            }
        };
        openHelper = new SQLiteOpenHelper(configuration.context, configuration.databaseName, null,
                configuration.databaseVersion) {
            @Override
            public void onConfigure(final SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(final SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                                  final int newVersion) {
                // No migration scripts: tables that did not exist before are added.
                createTables(db);
            }
        };
        openHelper.getWritableDatabase();
    }

    private static void createTables(final SQLiteDatabase db) {
        for (final TableInfo tableInfo : tableInfos.values()) {
            for (final String sql : tableInfo.createSql()) {
                db.execSQL(sql);
            }
        }
    }

    static synchronized TypeSerializer getSerializer(final Class<?> type) {
        return serializers.get(type);
    }

    private static String key(final Class<?> type, final long id) {
        return type.getName() + '#' + id;
    }

    static synchronized Model getEntity(final Class<?> type, final long id) {
        return entities.get(key(type, id));
    }

    static synchronized void addEntity(final Model model) {
        entities.put(key(model.getClass(), model.getId()), model);
    }

    static synchronized void removeEntity(final Model model) {
        if (model.getId() != null) {
            entities.remove(key(model.getClass(), model.getId()));
        }
    }

    // Public methods.
    //================================================================================

    /**
     * Forgets every loaded model.
     */
    public static synchronized void clear() {
        entities.clear();
    }

    /**
     * @return the tables of all registered models
     */
    public static synchronized Collection<TableInfo> getTableInfos() {
        return new ArrayList<>(tableInfos.values());
    }

    /**
     * @param type a registered model class
     * @return its table, or null when the class is not registered
     */
    public static synchronized TableInfo getTableInfo(final Class<?> type) {
        return tableInfos.get(type);
    }

    /**
     * @return the database opened by {@link ActiveAndroid#initialize(Configuration)}
     */
    public static synchronized SQLiteDatabase openDatabase() {
        return openHelper.getWritableDatabase();
    }

}
