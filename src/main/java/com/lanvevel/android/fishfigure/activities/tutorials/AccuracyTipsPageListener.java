/*
 * Keeps the progress bar at one segment per page reached. On each page change it adds or removes
 * segments by the page difference, then refreshes the menu.
 */
package com.lanvevel.android.fishfigure.activities.tutorials;

import android.support.v4.view.ViewPager;

final class AccuracyTipsPageListener extends ViewPager.SimpleOnPageChangeListener {

    final AccuracyTipsActivity activity;
    private int lastPage;

    AccuracyTipsPageListener(final AccuracyTipsActivity activity) {
        this.activity = activity;
        lastPage = activity.viewPager.getCurrentItem();
    }

    @Override
    public final void onPageSelected(final int position) {
        super.onPageSelected(position);

        // Grow or shrink the progress bar by one segment per page step, also for a jump of several.
        for (int page = lastPage; page < position; page++) {
            // From page 1 to 4 this adds three segments. From 4 back to 1, the second loop removes
            // the last three.
            activity.viewProgressContainer.addView(activity.createProgressView());
        }
        for (int page = position; page < lastPage; page++) {
            activity.viewProgressContainer.removeViewAt(activity.viewProgressContainer.getChildCount() - 1);
        }

        lastPage = position;
        activity.invalidateOptionsMenu();
    }
}
