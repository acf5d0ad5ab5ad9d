// Stands in for ActiveAndroid's TableInfo (com.activeandroid, not served): the table of one model
// class, its columns (the class's and its bases', each name once) and the row <-> field mapping.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The table of a registered model class.
 */
public final class TableInfo {

    // Fields.
    //================================================================================

    private final Class<? extends Model> type;
    private final String tableName;
    private final String idName;

    /**
     * Fields by column name. A column a subclass declares again maps to the subclass's field.
     */
    private final Map<String, Field> columns = new LinkedHashMap<>();

    // Constructors.
    //================================================================================

    TableInfo(final Class<? extends Model> type) {
        this.type = type;
        final Table table = type.getAnnotation(Table.class);
        // A class without @Table makes this line throw a NullPointerException in this stub, unlike
        // ActiveAndroid, which falls back to the class's simple name for the table and keeps the
        // default id column name.
        tableName = table.name();
        idName = table.id();

        // Bases first, so the columns keep the order of the class hierarchy.
        final List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> current = type; current != Model.class; current = current.getSuperclass()) {
            hierarchy.add(0, current);
        }
        for (final Class<?> current : hierarchy) {
            for (final Field field : current.getDeclaredFields()) {
                final Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    columns.put(column.name(), field);
                }
            }
        }
    }

    // Public methods.
    //================================================================================

    /**
     * @return the model class
     */
    public Class<? extends Model> getType() {
        return type;
    }

    /**
     * @return the table name
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * @return the name of the id column
     */
    public String getIdName() {
        return idName;
    }

    /**
     * Gives the model of the cursor's current row: the loaded object when the row was loaded
     * before, otherwise a new one filled from the row.
     *
     * @param cursor a cursor over this table's columns
     * @return the model
     */
    public Model load(final Cursor cursor) {
        synchronized (Cache.class) {
            final long id = cursor.getLong(cursor.getColumnIndexOrThrow(idName));
            Model model = Cache.getEntity(type, id);
            if (model == null) {
                try {
                    final Constructor<? extends Model> constructor = type.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    model = constructor.newInstance();
                } catch (final ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                model.setId(id);
                // Cached before its fields are read, so a row referring back to it finds it.
                Cache.addEntity(model);
                for (final Map.Entry<String, Field> column : columns.entrySet()) {
                    final int index = cursor.getColumnIndex(column.getKey());
                    if (index != -1) {
                        readField(model, column.getValue(), cursor, index);
                    }
                }
            }
            return model;
        }
    }

    // Package methods.
    //================================================================================

    /**
     * @return the statements creating the table and its indexes
     */
    List<String> createSql() {
        final StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName).append(" (").append(idName)
                .append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        final Map<String, List<String>> groups = new LinkedHashMap<>();
        final Map<String, Column.ConflictAction> groupActions = new LinkedHashMap<>();
        final List<String> statements = new ArrayList<>();
        for (final Map.Entry<String, Field> entry : columns.entrySet()) {
            final Field field = entry.getValue();
            final Column column = field.getAnnotation(Column.class);
            sql.append(", ").append(entry.getKey()).append(' ').append(sqlType(field.getType()));
            if (column.notNull()) {
                sql.append(" NOT NULL");
            }
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict());
            }
            if (Model.class.isAssignableFrom(field.getType())) {
                final Table table = field.getType().getAnnotation(Table.class);
                sql.append(" REFERENCES ").append(table.name()).append('(').append(table.id())
                        .append(") ON DELETE ").append(column.onDelete())
                        .append(" ON UPDATE ").append(column.onUpdate());
            }
            for (int i = 0; i < column.uniqueGroups().length; i++) {
                final String group = column.uniqueGroups()[i];
                if (!groups.containsKey(group)) {
                    groups.put(group, new ArrayList<String>());
                    groupActions.put(group, i < column.onUniqueConflicts().length
                            ? column.onUniqueConflicts()[i] : Column.ConflictAction.ABORT);
                }
                groups.get(group).add(entry.getKey());
            }
            if (column.index()) {
                statements.add("CREATE INDEX IF NOT EXISTS index_" + tableName + '_'
                        + entry.getKey() + " ON " + tableName + " (" + entry.getKey() + ')');
            }
        }
        for (final Map.Entry<String, List<String>> group : groups.entrySet()) {
            sql.append(", UNIQUE (").append(TextUtils.join(", ", group.getValue()))
                    .append(") ON CONFLICT ").append(groupActions.get(group.getKey()));
        }
        statements.add(0, sql.append(')').toString());
        return statements;
    }

    /**
     * @return the column values of the model, without its id
     */
    ContentValues toValues(final Model model) {
        final ContentValues values = new ContentValues();
        for (final Map.Entry<String, Field> column : columns.entrySet()) {
            final Field field = column.getValue();
            Object value;
            try {
                value = field.get(model);
            } catch (final IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            final TypeSerializer serializer = Cache.getSerializer(field.getType());
            if (serializer != null) {
                value = serializer.serialize(value);
            }
            final String name = column.getKey();
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Model) {
                values.put(name, ((Model) value).getId());
            } else if (value instanceof Date) {
                values.put(name, ((Date) value).getTime());
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1L : 0L);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else if (value instanceof Enum) {
                values.put(name, ((Enum<?>) value).name());
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    // Private methods.
    //================================================================================

    private static String sqlType(final Class<?> type) {
        final TypeSerializer serializer = Cache.getSerializer(type);
        if (serializer != null) {
            return sqlType(serializer.getSerializedType());
        }
        if (type == float.class || type == Float.class || type == double.class
                || type == Double.class) {
            return "REAL";
        }
        if (type.isPrimitive() && type != char.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Date.class
                || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        return "TEXT";
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void readField(final Model model, final Field field, final Cursor cursor,
                                  final int index) {
        final Class<?> type = field.getType();
        final TypeSerializer serializer = Cache.getSerializer(type);
        Object value;
        if (cursor.isNull(index)) {
            if (type.isPrimitive()) {
                // The field keeps the value its constructor gave it.
                return;
            }
            value = serializer != null ? serializer.deserialize(null) : null;
        } else if (serializer != null) {
            value = serializer.deserialize(read(serializer.getSerializedType(), cursor, index));
        } else if (Model.class.isAssignableFrom(type)) {
            final long id = cursor.getLong(index);
            final Model related = Cache.getEntity(type, id);
            value = related != null ? related : Model.load((Class<? extends Model>) type, id);
        } else if (type.isEnum()) {
            value = Enum.valueOf((Class<? extends Enum>) type, cursor.getString(index));
        } else {
            value = read(type, cursor, index);
        }
        try {
            field.set(model, value);
        } catch (final IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object read(final Class<?> type, final Cursor cursor, final int index) {
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getLong(index) != 0L;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == char.class || type == Character.class) {
            return cursor.getString(index).charAt(0);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        }
        return cursor.getString(index);
    }

}
