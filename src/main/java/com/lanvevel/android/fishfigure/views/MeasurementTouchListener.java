/*
 * Drives the two-tool measuring gesture on a MeasurementView. The first press shows the top tool
 * and the second shows the bottom one; each is positioned at the next pre-draw and then follows
 * the finger. Each release advances step. From step 2 on, a press picks whichever tool it lands
 * on, and moves drag that tool. Every event is first reported to the view's listener, if one is
 * set.
 */
package com.lanvevel.android.fishfigure.views;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class MeasurementTouchListener implements View.OnTouchListener {
    final MeasurementView measurementView;
    // 0: placing the top tool, 1: placing the bottom tool, later: dragging a placed tool.
    private int step;
    private View touchedTool;

    MeasurementTouchListener(MeasurementView measurementView) {
        this.measurementView = measurementView;
        step = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (measurementView.listener != null) {
            // Reported before handling, so on a release the listener sees the step before it is
            // incremented.
            measurementView.listener.onToolTouch(measurementView, step, motionEvent.getAction());
        }

        // Any other action, such as ACTION_CANCEL, is only reported to the listener.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (step == 0) {
                measurementView.measureToolTopImageView.setVisibility(View.VISIBLE);
                // Positioning waits for the pre-draw so that the tool, just made visible, has gone
                // through layout and has its size.
                measurementView.measureToolTopImageView.getViewTreeObserver()
                        .addOnPreDrawListener(new MeasurementPreDrawListener(
                                measurementView,
                                measurementView.measureToolTopImageView,
                                motionEvent,
                                step));
            } else if (step == 1) {
                measurementView.measureToolBottomImageView.setVisibility(View.VISIBLE);
                measurementView.measureToolBottomImageView.getViewTreeObserver()
                        .addOnPreDrawListener(new MeasurementPreDrawListener(
                                measurementView,
                                measurementView.measureToolBottomImageView,
                                motionEvent,
                                step));
            } else {
                // The bounds include each tool's translation, so they match where the tools were
                // moved to.
                Rect bottomRect = new Rect();
                Rect topRect = new Rect();
                MeasurementView.fillViewBounds(measurementView.measureToolBottomImageView, bottomRect);
                MeasurementView.fillViewBounds(measurementView.measureToolTopImageView, topRect);
                // The bottom tool is tested first, so it wins where the two overlap. A press on
                // neither tool leaves touchedTool null, and later moves do nothing.
                if (bottomRect.contains((int)motionEvent.getX(), (int)motionEvent.getY())) {
                    touchedTool = measurementView.measureToolBottomImageView;
                } else if (topRect.contains((int)motionEvent.getX(), (int)motionEvent.getY())) {
                    touchedTool = measurementView.measureToolTopImageView;
                }
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (step == 0) {
                MeasurementView.setXYFromScreen(
                        measurementView,
                        motionEvent,
                        measurementView.measureToolTopImageView);
            } else if (step == 1) {
                MeasurementView.setXYFromScreen(
                        measurementView,
                        motionEvent,
                        measurementView.measureToolBottomImageView);
                MeasurementView.updateToolRotation(measurementView);
            } else if (touchedTool != null) {
                MeasurementView.setXYFromScreen(
                        measurementView,
                        motionEvent,
                        touchedTool);
                MeasurementView.updateToolRotation(measurementView);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // step grows without limit; every value above 1 means dragging mode.
            ++step;
            touchedTool = null;
        }
        // Consuming the press is what makes the following move and up events arrive here.
        return true;
    }
}
