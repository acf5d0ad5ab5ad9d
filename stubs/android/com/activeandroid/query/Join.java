// Stands in for ActiveAndroid's Join (com.activeandroid, not served): a table joined into a query.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

/**
 * A joined table waiting for its {@link #on(String)} condition.
 */
public final class Join<T extends Model> {

    private final From<T> from;
    private final Class<? extends Model> table;

    Join(final From<T> from, final Class<? extends Model> table) {
        this.from = from;
        this.table = table;
    }

    /**
     * @param condition the SQL join condition, e.g. {@code Fisheries._id=UserFisheries.Fishery}
     * @return the query, still giving rows of its own table only
     */
    public From<T> on(final String condition) {
        return from.addJoin(" JOIN " + Cache.getTableInfo(table).getTableName() + " ON "
                + condition);
    }

}
