/*
 * Binds the four views of a LocationSelectionActivity by id from its layout: the swipe-refresh
 * layout, the item list, the fast scroller and its section indicator. Unbind sets the same four
 * fields back to null.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class LocationSelectionActivity$$ViewBinder<T extends LocationSelectionActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        // Each view is looked up as required, so binding fails if an id is missing from the
        // layout. castView then converts each view to its field's declared type.
        view = finder.findRequiredView(source, R.id.ff_location_selection_refresh, "field 'viewRefresh'");
        target.viewRefresh = finder.castView(view, R.id.ff_location_selection_refresh, "field 'viewRefresh'");
        view = finder.findRequiredView(source, R.id.ff_location_selection_items, "field 'viewItems'");
        target.viewItems = finder.castView(view, R.id.ff_location_selection_items, "field 'viewItems'");
        view = finder.findRequiredView(source, R.id.ff_location_selection_scroller, "field 'viewScroller'");
        target.viewScroller = finder.castView(view, R.id.ff_location_selection_scroller, "field 'viewScroller'");
        view = finder.findRequiredView(source, R.id.ff_location_selection_indicator, "field 'viewIndicator'");
        target.viewIndicator = finder.castView(view, R.id.ff_location_selection_indicator, "field 'viewIndicator'");
    }

    @Override
    public void unbind(T target) {
        // Unbind clears exactly the fields that bind set.
        target.viewRefresh = null;
        target.viewItems = null;
        target.viewScroller = null;
        target.viewIndicator = null;
    }
}
