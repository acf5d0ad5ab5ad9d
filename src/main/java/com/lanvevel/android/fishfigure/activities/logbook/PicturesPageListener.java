/*
 * Fades the previous and next picture buttons to match the main pager's position, and moves the
 * selector pager to the same page.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.support.v4.view.ViewPager;

final class PicturesPageListener extends ViewPager.SimpleOnPageChangeListener {
    PicturesPageListener(LogbookActivity activity) {
        this.activity = activity;
    }

    final LogbookActivity activity;

    @Override
    public final void onPageSelected(final int position) {
        // With a single picture, position 0 is also the last one. This first branch wins, so
        // previous is hidden and next is shown.
        if (position == 0) {
            activity.viewPictureButtonPrevious.animate().alpha(0);
            activity.viewPictureButtonNext.animate().alpha(1);
        } else if (position == activity.viewPicturesMain.getAdapter().getCount() - 1) {
            activity.viewPictureButtonPrevious.animate().alpha(1);
            activity.viewPictureButtonNext.animate().alpha(0);
        } else {
            activity.viewPictureButtonPrevious.animate().alpha(1);
            activity.viewPictureButtonNext.animate().alpha(1);
        }
        // The selector is moved only when it is on another page.
        if (activity.viewPicturesSelector.getCurrentItem() != position)
            activity.viewPicturesSelector.setCurrentItem(position, true);
    }
}
