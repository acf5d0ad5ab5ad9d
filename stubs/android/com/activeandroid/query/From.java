// Stands in for ActiveAndroid's From (com.activeandroid, not served), on android.database.sqlite:
// the body of a select or delete, with the SQL fragments and bind arguments the caller gives.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A query of one model's table. Arguments bind in order to the {@code ?} of the conditions:
 * numbers as numbers, Boolean as 1 or 0, null as NULL, anything else as its string (an enum as
 * its name).
 */
public final class From<T extends Model> {

    // Fields.
    //================================================================================

    private final Class<T> table;
    private final TableInfo tableInfo;
    private final boolean delete;
    private final StringBuilder joins = new StringBuilder();
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();
    private String orderBy;

    // Constructors.
    //================================================================================

    From(final Class<T> table, final boolean delete) {
        this.table = table;
        this.tableInfo = Cache.getTableInfo(table);
        this.delete = delete;
    }

    // Package methods.
    //================================================================================

    From<T> addJoin(final String join) {
        joins.append(join);
        return this;
    }

    // Public methods.
    //================================================================================

    /**
     * @param table the model class to join
     * @return the join, to give its condition
     */
    public Join<T> join(final Class<? extends Model> table) {
        return new Join<>(this, table);
    }

    /**
     * Adds a condition; further conditions join it with AND.
     *
     * @param clause    SQL condition, e.g. {@code RemoteId = ?}
     * @param arguments the values of its {@code ?}
     */
    public From<T> where(final String clause, final Object... arguments) {
        return and(clause, arguments);
    }

    /**
     * Adds a condition joined with AND.
     *
     * @param clause    SQL condition, e.g. {@code Fishery = ?}
     * @param arguments the values of its {@code ?}
     */
    public From<T> and(final String clause, final Object... arguments) {
        where.append(where.length() == 0 ? " WHERE (" : " AND (").append(clause).append(')');
        this.arguments.addAll(Arrays.asList(arguments));
        return this;
    }

    /**
     * @param orderBy SQL ordering, e.g. {@code Name ASC}
     */
    public From<T> orderBy(final String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /**
     * Runs the query.
     *
     * @return the models of the matching rows (rows loaded before come back as the same objects);
     * for a delete, an empty list after the rows are deleted
     */
    public List<T> execute() {
        if (delete) {
            Cache.openDatabase().execSQL("DELETE FROM " + tableInfo.getTableName() + where,
                    arguments.toArray());
            return Collections.emptyList();
        }
        return load(select(""));
    }

    /**
     * @return the model of the first matching row, or null when none matches
     */
    public T executeSingle() {
        final List<T> models = load(select(" LIMIT 1"));
        return models.isEmpty() ? null : models.get(0);
    }

    /**
     * @return the number of matching rows
     */
    public int count() {
        final Cursor cursor = query("SELECT COUNT(*) FROM " + tableInfo.getTableName() + joins
                + where);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * @return whether any row matches
     */
    public boolean exists() {
        final Cursor cursor = query("SELECT 1 FROM " + tableInfo.getTableName() + joins + where
                + " LIMIT 1");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    // Private methods.
    //================================================================================

    private String select(final String limit) {
        // Only the queried table's columns, so a joined table's _id does not shadow its own.
        return "SELECT " + tableInfo.getTableName() + ".* FROM " + tableInfo.getTableName()
                + joins + where + (orderBy != null ? " ORDER BY " + orderBy : "") + limit;
    }

    private List<T> load(final String sql) {
        final List<T> models = new ArrayList<>();
        final Cursor cursor = query(sql);
        try {
            while (cursor.moveToNext()) {
                models.add(table.cast(tableInfo.load(cursor)));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    private Cursor query(final String sql) {
        final Object[] values = arguments.toArray();
        return Cache.openDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(final SQLiteDatabase db, final SQLiteCursorDriver driver,
                                    final String editTable, final SQLiteQuery query) {
                for (int i = 0; i < values.length; i++) {
                    final Object value = values[i];
                    if (value == null) {
                        query.bindNull(i + 1);
                    } else if (value instanceof Boolean) {
                        query.bindLong(i + 1, (Boolean) value ? 1L : 0L);
                    } else if (value instanceof Float || value instanceof Double) {
                        query.bindDouble(i + 1, ((Number) value).doubleValue());
                    } else if (value instanceof Number) {
                        query.bindLong(i + 1, ((Number) value).longValue());
                    } else {
                        query.bindString(i + 1, value.toString());
                    }
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
    }

}
