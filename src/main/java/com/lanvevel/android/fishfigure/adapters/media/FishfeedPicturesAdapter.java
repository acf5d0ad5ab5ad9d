/*
 * Each page is the root view of one layout, cast to ImageWithLoaderView. The media's image request
 * is built with Picasso, fitted and centred inside, and handed to the view through attachLoader
 * instead of being loaded into it here.
 */
package com.lanvevel.android.fishfigure.adapters.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.views.image.ImageWithLoaderView;

import java.util.List;

public final class FishfeedPicturesAdapter extends MediaPagerAdapter {

    public FishfeedPicturesAdapter(Context context, List<Media> mediaList) {
        super(context, mediaList);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ff_item_fishfeed_pictures_main, container, false);
    }

    @Override
    protected void bindMedia(View view, Media media) {
        // The cast needs the layout's root element to be an ImageWithLoaderView.
        ImageWithLoaderView imageView = (ImageWithLoaderView) view;
        imageView.attachLoader(imageLoader.load(media.getAbsoluteUrl()).fit().centerInside());
    }
}
