/*
 * Stages of the figuring flow, declared in the order they advance.
 */
package com.lanvevel.android.fishfigure.views;

public enum FishFiguringStatus {
    IMPORTING,
    CALIBRATING,
    DETAILING,
    MEASURING,
    DONE,
}
