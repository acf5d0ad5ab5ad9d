/*
 * Moves the pager to the page of the tapped picture, using that picture's position in the list
 * given at construction.
 */
package com.lanvevel.android.fishfigure.adapters.recycler;

import android.support.v4.view.ViewPager;

import com.lanvevel.android.fishfigure.adapters.media.MediaSelectionListener;
import com.lanvevel.android.fishfigure.models.user.Media;

import java.util.List;

/**
 * Shows the tapped preview picture in the main pager of a feed row.
 */
final class PreviewSyncListener implements MediaSelectionListener {

    final ViewPager pager;
    final List<Media> pictures;

    PreviewSyncListener(ViewPager pager, List<Media> pictures) {
        this.pager = pager;
        this.pictures = pictures;
    }

    @Override
    public final void onMediaSelected(Media media) {
        // The list must follow the pager's page order for this index to point at the matching
        // page.
        pager.setCurrentItem(pictures.indexOf(media));
    }
}
