/*
 * Handles a tap on a logbook picture page. It reads the Media stored in the tapped view's tag and
 * takes its logbook's length and weight. It then starts PictureViewerActivity with those values
 * and the picture's absolute URL.
 */
package com.lanvevel.android.fishfigure.adapters.media;

import android.view.View;

import com.lanvevel.android.fishfigure.activities.logbook.PictureViewerActivity;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;

final class PictureClickListener implements View.OnClickListener {
    final LogbookPicturesAdapter owner;

    PictureClickListener(LogbookPicturesAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // This relies on LogbookPicturesAdapter.bindMedia having stored a Media in the tag.
        Media media = (Media) v.getTag();
        Logbook logbook = media.getLogbook();

        owner.context.startActivity(PictureViewerActivity
                .createIntent(owner.context, media.getAbsoluteUrl(), logbook.getLength(), logbook.getWeight()));
    }
}
