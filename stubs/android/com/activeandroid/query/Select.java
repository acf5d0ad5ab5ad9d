// Stands in for ActiveAndroid's Select (com.activeandroid, not served): starts a query of all
// columns of one model's table.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts {@code new Select().from(Type.class)...}.
 */
public final class Select {

    /**
     * @param table the model class whose rows the query gives
     * @return the query, to narrow, order and run
     */
    public <T extends Model> From<T> from(final Class<T> table) {
        return new From<>(table, false);
    }

}
