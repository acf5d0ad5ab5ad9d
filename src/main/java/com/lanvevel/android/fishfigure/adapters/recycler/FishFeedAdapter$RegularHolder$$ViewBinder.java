/*
 * Wires a fish-feed RegularHolder to the views of its row layout and detaches them again. bind
 * looks up each view by id in the source, casts it to the field's type and stores it on the
 * holder. The previous and next picture buttons also get click listeners that call the holder's
 * paging methods. unbind nulls every field that bind set, so the holder stops referring to the
 * row's views.
 */
package com.lanvevel.android.fishfigure.adapters.recycler;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

public class FishFeedAdapter$RegularHolder$$ViewBinder<T extends FishFeedAdapter.RegularHolder> implements ViewBinder<T> {
    public FishFeedAdapter$RegularHolder$$ViewBinder() {
    }

    @Override
    public void bind(Finder finder, final T target, Object source) {
        target.icon = finder.castView(finder.findRequiredView(source, R.id.ff_item_fishfeed_regular_icon, "field 'icon'"), R.id.ff_item_fishfeed_regular_icon, "field 'icon'");
        target.title = finder.castView(finder.findRequiredView(source, R.id.ff_item_fishfeed_regular_title, "field 'title'"), R.id.ff_item_fishfeed_regular_title, "field 'title'");
        target.location = finder.castView(finder.findRequiredView(source, R.id.ff_item_fishfeed_regular_location, "field 'location'"), R.id.ff_item_fishfeed_regular_location, "field 'location'");
        target.length = finder.castView(finder.findRequiredView(source, R.id.ff_item_fishfeed_regular_length, "field 'length'"), R.id.ff_item_fishfeed_regular_length, "field 'length'");
        target.weight = finder.castView(finder.findRequiredView(source, R.id.ff_item_fishfeed_regular_weight, "field 'weight'"), R.id.ff_item_fishfeed_regular_weight, "field 'weight'");
        target.picturesMain = finder.castView(finder.findRequiredView(source, R.id.ff_item_fishfeed_regular_pictures_main, "field 'picturesMain'"), R.id.ff_item_fishfeed_regular_pictures_main, "field 'picturesMain'");
        // One lookup serves both the field and the click handler, so the description names both of
        // them.
        View view = finder.findRequiredView(source, R.id.ff_item_fishfeed_regular_picture_previous, "field 'picturePrevious' and method 'onPicturePrevious'");
        target.picturePrevious = finder.castView(view, R.id.ff_item_fishfeed_regular_picture_previous, "field 'picturePrevious'");
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding one to
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPicturePrevious();
            }
        });
        view = finder.findRequiredView(source, R.id.ff_item_fishfeed_regular_picture_next, "field 'pictureNext' and method 'onPictureNext'");
        target.pictureNext = finder.castView(view, R.id.ff_item_fishfeed_regular_picture_next, "field 'pictureNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPictureNext();
            }
        });
        target.picturesPreview = finder.castView(finder.findRequiredView(source, R.id.ff_item_fishfeed_regular_pictures_preview, "field 'picturesPreview'"), R.id.ff_item_fishfeed_regular_pictures_preview, "field 'picturesPreview'");
    }

    @Override
    public void unbind(T target) {
        target.icon = null;
        target.title = null;
        target.location = null;
        target.length = null;
        target.weight = null;
        target.picturesMain = null;
        target.picturePrevious = null;
        target.pictureNext = null;
        target.picturesPreview = null;
    }
}
