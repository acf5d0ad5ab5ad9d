package com.lanvevel.android.fishfigure.activities.logbook;

import android.support.v4.view.cn;

import com.lanvevel.android.fishfigure.adapters.media.MediaSelectionListener;
import com.lanvevel.android.fishfigure.models.user.Media;

final class PictureSelectionSync extends cn implements MediaSelectionListener {

    PictureSelectionSync(LogbookActivity activity) {
        this.activity = activity;
    }

    final LogbookActivity activity;

    /**
     * Moves the main pager without animation, only when it is not already at this position.
     */
    @Override
    public final void b(final int position) {
        if (activity.viewPicturesMain.getCurrentItem() != position)
            activity.viewPicturesMain.a(position, false);
    }

    @Override
    public final void onMediaSelected(Media media) {
        // indexOf gives -1 when media is not in the logbook's pictures.
        final int index = activity.logbook.getPictures().indexOf(media);
        activity.viewPicturesSelector.a(index, true);
        activity.viewPicturesMain.a(index, false);
    }

}
