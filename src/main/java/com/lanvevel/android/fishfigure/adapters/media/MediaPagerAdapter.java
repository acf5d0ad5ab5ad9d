/*
 * Base pager over a list of media, where subclasses choose the layout and fill it. instantiateItem
 * inflates a fresh view for every page with no reuse, binds it, adds it to the container and
 * returns the view itself as the page key. destroyItem removes that view again. The Picasso
 * instance is shared with subclasses for image loading.
 */
package com.lanvevel.android.fishfigure.adapters.media;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.lanvevel.android.fishfigure.models.user.Media;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class MediaPagerAdapter extends PagerAdapter {
    protected final Picasso imageLoader;

    private final List<Media> mediaList;
    private final LayoutInflater inflater;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);
    protected abstract void bindMedia(View view, Media media);

    public MediaPagerAdapter(Context context, List<Media> mediaList) {
        // Sorts the caller's list in place, and the adapter keeps that same list. The main picture
        // comes first; the others keep their order.
        Collections.sort(mediaList, new Comparator<Media>() {
            @Override
            public int compare(Media t1, Media t2) {
                // Arguments are swapped so true sorts before false; for example, [a, main b, c]
                // becomes [b, a, c].
                return Boolean.compare(t2.isMain(), t1.isMain());
            }
        });

        this.mediaList = mediaList;
        inflater = LayoutInflater.from(context);

        // Picasso.with returns one shared instance for the application, not a new loader per
        // adapter.
        imageLoader = Picasso.with(context);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = createView(inflater, container);

        bindMedia(view, mediaList.get(position));

        // PagerAdapter requires the page view to be attached to the container before it is
        // returned.
        container.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The page key is the page view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public final int getItemPosition(Object object) {
        return mediaList.indexOf(object);
    }

    @Override
    public final int getCount() {
        return mediaList.size();
    }

}
