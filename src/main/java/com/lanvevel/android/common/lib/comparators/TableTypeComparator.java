package com.lanvevel.android.common.lib.comparators;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * Orders model classes so that every table comes before the tables its columns refer to. Rows
 * deleted table by table in this order never leave a reference to a deleted row.
 */
public final class TableTypeComparator implements Comparator<Class<? extends Model>> {

    // Comparator interface.
    //================================================================================

    @Override
    public int compare(final Class<? extends Model> lhs, final Class<? extends Model> rhs) {
        // The longer chain of references first; equal chains by class name, so the order is fixed.
        final int byDepth = depth(rhs) - depth(lhs);
        return byDepth != 0 ? byDepth : lhs.getName().compareTo(rhs.getName());
    }

    // Private methods.
    //================================================================================

    /**
     * @return the length of the longest chain of model columns starting at the given class
     */
    private static int depth(final Class<?> type) {
        int depth = 0;
        for (Class<?> current = type; current != Model.class; current = current.getSuperclass()) {
            for (final Field field : current.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)
                        && Model.class.isAssignableFrom(field.getType())) {
                    depth = Math.max(depth, depth(field.getType()) + 1);
                }
            }
        }
        return depth;
    }

}
