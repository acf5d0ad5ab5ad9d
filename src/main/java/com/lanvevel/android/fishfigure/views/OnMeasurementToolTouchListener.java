/*
 * Receives each raw touch action along with the gesture's current step.
 */
package com.lanvevel.android.fishfigure.views;

public interface OnMeasurementToolTouchListener {
    void onToolTouch(MeasurementView measurementView, int step, int action);
}
