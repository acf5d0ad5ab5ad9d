// Stands in for ActiveAndroid's Model (com.activeandroid, not served), on android.database.sqlite:
// the base of every stored class. Its only field is the row id; the app's Gson exclusion strategy
// skips fields declared here.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;

/**
 * A row of the table its subclass names with {@link com.activeandroid.annotation.Table}; the
 * fields marked {@link com.activeandroid.annotation.Column} are its columns. A column holding
 * another model stores that model's id.
 */
public abstract class Model {

    // Fields.
    //================================================================================

    /**
     * The row id; null until the first save.
     */
    private Long id;

    // Constructors.
    //================================================================================

    public Model() {
    }

    // Package methods.
    //================================================================================

    final void setId(final long id) {
        this.id = id;
    }

    // Public methods.
    //================================================================================

    /**
     * @return the row id, null until the first save
     */
    public final Long getId() {
        return id;
    }

    /**
     * Inserts the row on the first save and updates it afterwards.
     *
     * @return the row id
     */
    public final Long save() {
        final TableInfo tableInfo = Cache.getTableInfo(getClass());
        final SQLiteDatabase db = Cache.openDatabase();
        final ContentValues values = tableInfo.toValues(this);
        if (id == null || db.update(tableInfo.getTableName(), values,
                tableInfo.getIdName() + " = ?", new String[]{id.toString()}) == 0) {
            // A row deleted since its last save is inserted again under its id.
            if (id != null) {
                values.put(tableInfo.getIdName(), id);
            }
            id = db.insertOrThrow(tableInfo.getTableName(), null, values);
        }
        Cache.addEntity(this);
        return id;
    }

    /**
     * Deletes the row; foreign keys cascade to the rows that refer to it.
     */
    public final void delete() {
        final TableInfo tableInfo = Cache.getTableInfo(getClass());
        Cache.openDatabase().delete(tableInfo.getTableName(), tableInfo.getIdName() + " = ?",
                new String[]{String.valueOf(id)});
        Cache.removeEntity(this);
    }

    /**
     * Loads a row by its id.
     *
     * @param type the model class
     * @param id   the row id
     * @return the model, the loaded object if the row was loaded before, or null when no row has
     * the id
     */
    public static <T extends Model> T load(final Class<T> type, final long id) {
        return new Select().from(type)
                .where(Cache.getTableInfo(type).getIdName() + " = ?", id).executeSingle();
    }

    /**
     * Models of the same class are equal when they are the same row.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        return id != null && other != null && other.getClass() == getClass()
                && id.equals(((Model) other).id);
    }

    @Override
    public int hashCode() {
        return id != null ? getClass().hashCode() * 31 + id.hashCode() : super.hashCode();
    }

}
