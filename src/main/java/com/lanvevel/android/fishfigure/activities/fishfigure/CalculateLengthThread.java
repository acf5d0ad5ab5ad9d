/*
 * Computes the fish length and weight off the UI thread from the measured line and the calibration
 * data held on the measure activity. It stores both values, rounded, under the activity's lock,
 * then posts a label update to the activity's handler. The activity starts a new instance on each
 * touch move or lift.
 */
package com.lanvevel.android.fishfigure.activities.fishfigure;

import com.lanvevel.android.fishfigure.models.specie.Specie;

import java.math.BigDecimal;

final class CalculateLengthThread extends Thread {

    final MeasureActivity activity;

    public CalculateLengthThread(MeasureActivity activity) {
        super(CalculateLengthThread.class.getSimpleName());

        this.activity = activity;
    }

    @Override
    public final void run() {
        // The last argument is the image extent along the measured axis: the width when the
        // calibration was landscape, the height otherwise.
        final double length = Specie.getLengthInCentimeters(
                activity.rodHeight,
                activity.measurementView.getLineHeight(),
                activity.variableCalibrationLength,
                activity.calibrateImageWidth,
                activity.isLandscape ? activity.measurementView.getImageView().getWidth() : activity.measurementView.getImageView().getHeight());

        synchronized (activity) {
            // Length keeps one decimal and weight two, rounding half up, so 12.36 becomes 12.4;
            // weight is computed from the unrounded length.
            activity.length = new BigDecimal(length).setScale(1, BigDecimal.ROUND_HALF_UP);
            activity.weight = new BigDecimal(activity.specie.getWeight(length)).setScale(2, BigDecimal.ROUND_HALF_UP);
        }

        // Pending posts are dropped first so queued updates from earlier runs do not pile up
        // behind this one.
        activity.handler.removeCallbacksAndMessages(null);
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.setLengthText(activity.length.floatValue());
                activity.setWeightText(activity.weight.floatValue());
                // The values now exist, so the menu may show confirm.
                activity.invalidateOptionsMenu();
            }
        });
    }
}
