// Stands in for ActiveAndroid's entry point (com.activeandroid, not served), on
// android.database.sqlite: opens the database, empties the identity cache and runs plain SQL.
package com.activeandroid;

/**
 * Static entry point of the object-relational mapper.
 */
public final class ActiveAndroid {

    private ActiveAndroid() { /* static only */ }

    /**
     * Opens (creating or upgrading) the configured database and registers its models. A second
     * call closes the database of the first.
     *
     * @param configuration the database, models and serializers
     */
    public static void initialize(final Configuration configuration) {
        Cache.initialize(configuration);
    }

    /**
     * Forgets every loaded model, so later loads read fresh objects from the database.
     */
    public static void clearCache() {
        Cache.clear();
    }

    /**
     * Runs one SQL statement that returns no rows.
     *
     * @param sql the statement
     */
    public static void execSQL(final String sql) {
        Cache.openDatabase().execSQL(sql);
    }

}
