package com.lanvevel.android.fishfigure.activities.logbook;

import com.lanvevel.android.fishfigure.models.user.Media;

final class MediaDeleteListener extends MediaClickListener {
    public MediaDeleteListener(LogbookEditActivity activity, Media media) {
        super(activity, media);
    }

    /**
     * Newly added media that never left the device is just forgotten; media already saved is
     * queued for removal. Either way its tagged view goes.
     */
    @Override
    protected final void onMediaClicked(Media media) {
        if (!activity.addedMedia.remove(media) || !media.isLocal())
            activity.removedMedia.add(media);
        activity.viewMedia.removeView(activity.viewMedia.findViewWithTag(media));
    }
}
