/*
 * Shows logbook pictures one per page, fitted and centred with no placeholder. Each page keeps its
 * Media in the view tag, so a single shared PictureClickListener can open the full picture viewer
 * for whichever page is tapped.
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

public final class LogbookPicturesAdapter extends MediaPagerAdapter {
    /**
     * All pages share one listener; it reaches back into this adapter for the context.
     */
    private final PictureClickListener clickListener = new PictureClickListener(this);

    /**
     * This is package-visible so PictureClickListener can start an activity with it.
     */
    final Context context;

    public LogbookPicturesAdapter(Context context, List<Media> mediaList) {
        super(context, mediaList);

        this.context = context;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ff_item_logbook_pictures_main, container, false);
    }

    @Override
    protected void bindMedia(View view, Media media) {
        ImageView imageView = (ImageView) view.findViewById(R.id.ff_item_logbook_pictures_main_image);
        imageLoader.load(media.getAbsoluteUrl()).fit().centerInside().noPlaceholder().into(imageView, null);
        view.setOnClickListener(clickListener);
        // PictureClickListener casts this tag back to Media, so it must be set on every bind.
        view.setTag(media);
    }
}
