package com.lanvevel.android.common.lib.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model with the version of the API callback that serves it, given either as the value
 * ({@code @ApiCallback(1)}) or by name ({@code @ApiCallback(version = 2)}).
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiCallback {

    /**
     * The callback version.
     */
    int value() default 0;

    /**
     * The callback version, by name.
     */
    int version() default 0;

}
