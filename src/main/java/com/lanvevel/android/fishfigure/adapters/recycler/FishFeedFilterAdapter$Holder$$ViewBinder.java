/*
 * Looks up the title and value views of a filter row by id, casts them to the holder's field types
 * and stores them, throwing if either is missing or of the wrong type. unbind clears both fields
 * again.
 */
package com.lanvevel.android.fishfigure.adapters.recycler;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class FishFeedFilterAdapter$Holder$$ViewBinder<T extends FishFeedFilterAdapter.Holder> implements ViewBinder<T> {
    public FishFeedFilterAdapter$Holder$$ViewBinder() {
    }

    @Override
    public void bind(Finder finder, T target, Object source) {
        target.title = finder.castView(finder.findRequiredView(source, R.id.ff_item_fishfeed_filter_title, "field 'title'"), R.id.ff_item_fishfeed_filter_title, "field 'title'");
        target.value = finder.castView(finder.findRequiredView(source, R.id.ff_item_fishfeed_filter_value, "field 'value'"), R.id.ff_item_fishfeed_filter_value, "field 'value'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.value = null;
    }
}
