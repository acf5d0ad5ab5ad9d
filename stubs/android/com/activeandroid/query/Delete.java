// Stands in for ActiveAndroid's Delete (com.activeandroid, not served): starts a delete of rows of
// one model's table.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts {@code new Delete().from(Type.class)[.where(..)].execute()}.
 */
public final class Delete {

    /**
     * @param table the model class whose rows are deleted
     * @return the delete, to narrow and run
     */
    public <T extends Model> From<T> from(final Class<T> table) {
        return new From<>(table, true);
    }

}
