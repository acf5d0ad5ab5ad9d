/*
 * Keeps the logbook's main picture pager in step with the selector. A page selected elsewhere
 * moves the main pager without animation, and media picked in the selector moves both pagers to
 * that picture's index.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.support.v4.view.ViewPager;

import com.lanvevel.android.fishfigure.adapters.media.MediaSelectionListener;
import com.lanvevel.android.fishfigure.models.user.Media;

final class PictureSelectionSync extends ViewPager.SimpleOnPageChangeListener implements MediaSelectionListener {

    PictureSelectionSync(LogbookActivity activity) {
        this.activity = activity;
    }

    final LogbookActivity activity;

    @Override
    public final void onPageSelected(final int position) {
        // Skips the jump when the main pager already shows this page.
        if (activity.viewPicturesMain.getCurrentItem() != position)
            activity.viewPicturesMain.setCurrentItem(position, false);
    }

    @Override
    public final void onMediaSelected(Media media) {
        final int index = activity.logbook.getPictures().indexOf(media);
        activity.viewPicturesSelector.setCurrentItem(index, true);
        activity.viewPicturesMain.setCurrentItem(index, false);
    }

}
