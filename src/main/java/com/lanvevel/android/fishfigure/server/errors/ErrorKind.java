/*
 * Coarse categories that ErrorResult sorts failed server calls into.
 */
package com.lanvevel.android.fishfigure.server.errors;

public enum  ErrorKind {
    NETWORK,
    REMOVED,
    OTHER
}
