/*
 * Shows each media item as a cropped picture with no placeholder, and reports a tap on a picture
 * to the MediaSelectionListener given at construction. Only the image view inside each page is
 * clickable, not the whole page.
 */
package com.lanvevel.android.fishfigure.adapters.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.models.user.Media;

import java.util.List;

public final class LogbookSelectorAdapter extends MediaPagerAdapter {

    final MediaSelectionListener listener;

    public LogbookSelectorAdapter(Context context, List<Media> mediaList, MediaSelectionListener listener) {
        super(context, mediaList);

        this.listener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ff_item_logbook_pictures_selector, container, false);
    }

    @Override
    protected void bindMedia(View view, final Media media) {
        ImageView imageView = (ImageView) view.findViewById(R.id.ff_item_logbook_pictures_selector_image);
        // A new listener per bind captures this page's final media argument, so each tap reports
        // the item shown on that page.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMediaSelected(media);
            }
        });

        // centerCrop fills the image view, trimming edges, unlike the centerInside used by the
        // other picture pagers.
        imageLoader.load(media.getAbsoluteUrl()).fit().centerCrop().noPlaceholder().into(imageView, null);
    }
}
