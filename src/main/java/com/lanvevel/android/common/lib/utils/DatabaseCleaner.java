/*
 * Empties every table listed in ActiveAndroid's table cache and resets each table's SQLite
 * autoincrement counter, so new rows in an emptied table are numbered from one again.
 */
package com.lanvevel.android.common.lib.utils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.lanvevel.android.common.lib.comparators.TableTypeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class DatabaseCleaner {

    private static final TableTypeComparator typeComparator = new TableTypeComparator();

    public static void clearAllTables() {
        final List<Class<? extends Model>> tables = new ArrayList<>();
        for (TableInfo tableInfo : Cache.getTableInfos()) {
            tables.add(tableInfo.getType());
        }
        // Tables are cleared in the order typeComparator gives; keep this sort ahead of the loop
        // so that the deletions follow that order.
        Collections.sort(tables, typeComparator);
        for (Class<? extends Model> table : tables) {
            new Delete().from(table).execute();
            final Table annotation = table.getAnnotation(Table.class);
            // Deleting the table's row from SQLITE_SEQUENCE resets its AUTOINCREMENT counter; the
            // name comes from the model's @Table annotation.
            ActiveAndroid.execSQL(String.format(Locale.ENGLISH,
                                                "DELETE FROM SQLITE_SEQUENCE WHERE NAME = '%1$s'",
                                                annotation.name()));
        }
    }

}
