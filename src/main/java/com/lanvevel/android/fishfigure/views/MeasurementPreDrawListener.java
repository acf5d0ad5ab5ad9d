/*
 * Places a tool under a touch point once, just before the next draw, after the tool has been made
 * visible.
 */
package com.lanvevel.android.fishfigure.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

final class MeasurementPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MeasurementView measurementView;
    private final View tool;
    private final MotionEvent event;
    private final int toolIndex;

    public MeasurementPreDrawListener(
            MeasurementView measurementView, View tool, MotionEvent event, int toolIndex) {
        this.measurementView = measurementView;
        this.tool = tool;
        // The event is copied because the framework may recycle the original after dispatch.
        this.event = MotionEvent.obtain(event);
        this.toolIndex = toolIndex;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first so the placement runs only once.
        tool.getViewTreeObserver().removeOnPreDrawListener(this);
        MeasurementView.setXYFromScreen(measurementView, event, tool);
        // Only with the second tool do both tools exist for rotation.
        if (toolIndex == 1) {
            MeasurementView.updateToolRotation(measurementView);
        }
        return true;
    }
}
