// Stands in for ActiveAndroid's @Table (com.activeandroid, not served): the table a model class is
// stored in and the name of its id column.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the table of a model class and its {@code INTEGER PRIMARY KEY AUTOINCREMENT} id column.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

    /**
     * The table name.
     */
    String name();

    /**
     * The name of the id column.
     */
    String id() default "_id";

}
