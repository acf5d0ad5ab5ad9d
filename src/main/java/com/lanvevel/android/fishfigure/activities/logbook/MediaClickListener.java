package com.lanvevel.android.fishfigure.activities.logbook;

import android.view.View;

import com.lanvevel.android.fishfigure.models.user.Media;

/**
 * Binds one media item to a click, so subclasses only decide what clicking it does.
 */
abstract class MediaClickListener implements View.OnClickListener {

    private final Media media;
    final LogbookEditActivity activity;

    public MediaClickListener(LogbookEditActivity activity, Media media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public final void onClick(View v) {
        onMediaClicked(media);
    }

    protected abstract void onMediaClicked(Media media);
}
