/*
 * Enumerates four kinds of water body: ocean, lake, loch and river.
 */
package com.lanvevel.android.fishfigure.models.enums;

public enum BasinType {
    OCEAN,
    LAKE,
    LOCH,
    RIVER
}
