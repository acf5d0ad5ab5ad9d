/*
 * Binds the swipe-refresh layout and the list view of a SingleSelectionActivity by id, and sets
 * both fields back to null on unbind.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class SingleSelectionActivity$$ViewBinder<T extends SingleSelectionActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        // Both views are looked up as required, so a missing id fails the binding. castView
        // assigns each view to its field's type.
        view = finder.findRequiredView(source, R.id.ff_single_selection_refresh, "field 'viewRefresh'");
        target.viewRefresh = finder.castView(view, R.id.ff_single_selection_refresh, "field 'viewRefresh'");
        view = finder.findRequiredView(source, R.id.ff_single_selection_list, "field 'viewList'");
        target.viewList = finder.castView(view, R.id.ff_single_selection_list, "field 'viewList'");
    }

    @Override
    public void unbind(T target) {
        target.viewRefresh = null;
        target.viewList = null;
    }
}
