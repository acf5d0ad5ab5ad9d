/*
 * Runs the logbooks screen's page-selected handling once, for the pager's current page, when the
 * first child view is added to the watched group; later additions and all removals do nothing.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.view.View;
import android.view.ViewGroup;

final class FirstChildAddedListener implements ViewGroup.OnHierarchyChangeListener {
    FirstChildAddedListener(LogbooksActivity activity) {
        this.activity = activity;
    }

    final LogbooksActivity activity;
    private boolean initialized;

    @Override
    public final void onChildViewAdded(View parent, View child) {
        if (!initialized) {
            initialized = true;
            activity.pageChangeListener.onPageSelected(activity.viewPager.getCurrentItem());
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {

    }
}
