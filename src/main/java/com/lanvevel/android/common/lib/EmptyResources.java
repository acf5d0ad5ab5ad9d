/*
 * Declares a final class that has no fields, methods or nested types.
 */
package com.lanvevel.android.common.lib;

public final class EmptyResources {}
