// Stands in for ActiveAndroid's @Column (com.activeandroid, not served): the attributes the app's
// models set on their stored fields.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a column of its model's table.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    // Types.
    //================================================================================

    /**
     * What SQLite does when a unique constraint is broken.
     */
    enum ConflictAction {
        ABORT, REPLACE
    }

    /**
     * What SQLite does to a referencing row when the referenced row is deleted or its id changes.
     */
    enum ForeignKeyAction {
        NO_ACTION, CASCADE;

        /**
         * @return the action as SQL, e.g. {@code NO ACTION}
         */
        @Override
        public String toString() {
            return name().replace('_', ' ');
        }
    }

    // Attributes.
    //================================================================================

    /**
     * The column name.
     */
    String name();

    boolean notNull() default false;

    /**
     * A unique constraint on this column alone.
     */
    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.ABORT;

    /**
     * An index on this column alone.
     */
    boolean index() default false;

    /**
     * Applies to a column holding another model: what happens when that row is deleted.
     */
    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;

    /**
     * Applies to a column holding another model: what happens when that row's id changes.
     */
    ForeignKeyAction onUpdate() default ForeignKeyAction.NO_ACTION;

    /**
     * Named groups of columns that are unique together.
     */
    String[] uniqueGroups() default {};

    /**
     * The conflict action of each group in {@link #uniqueGroups()}, by position.
     */
    ConflictAction[] onUniqueConflicts() default {};

}
