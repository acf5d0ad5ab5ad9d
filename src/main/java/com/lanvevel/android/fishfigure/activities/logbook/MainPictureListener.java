/*
 * Makes the clicked media the logbook's main picture. It saves the main flag on each picture,
 * moves the media's tagged view to the front of the media row, then refreshes the buttons and
 * views.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.view.View;

import com.lanvevel.android.fishfigure.models.user.Media;

final class MainPictureListener extends MediaClickListener {

    public MainPictureListener(LogbookEditActivity activity, Media media) {
        super(activity, media);
    }

    @Override
    protected final void onMediaClicked(Media media) {
        activity.primaryMedia = media;
        // The current main picture is cleared first. The loop below sets the flag again only on
        // the picture whose id matches the clicked media.
        if (activity.logbook.getPicture() != null) {
            activity.logbook.getPicture().setMain(false).save();
        }

        for (Media picture : activity.logbook.getPictures()) {
            if(picture.getId().equals(media.getId()))
                picture.setMain(true).save();
            else
                picture.setMain(false).save();
        }

        final View container = activity.viewMedia.findViewWithTag(media);
        activity.viewMedia.removeView(container);
        activity.viewMedia.addView(container, 0);
        activity.updateMediaButtons();

        activity.populateViews();
    }
}
