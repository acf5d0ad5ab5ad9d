/*
 * Binds the tab strip and the pager of a FisherySelectionActivity from its layout by id, and
 * clears both fields on unbind.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class FisherySelectionActivity$$ViewBinder<T extends FisherySelectionActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails the binding if the id is absent from the layout, and castView
        // then assigns the view to the typed field.
        view = finder.findRequiredView(source, R.id.ff_fishery_selection_tabs, "field 'viewTabs'");
        target.viewTabs = finder.castView(view, R.id.ff_fishery_selection_tabs, "field 'viewTabs'");
        view = finder.findRequiredView(source, R.id.ff_fishery_selection_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.ff_fishery_selection_pager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.viewTabs = null;
        target.viewPager = null;
    }
}
