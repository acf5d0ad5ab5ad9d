/*
 * Keeps the logbooks tab strip and the swipe-to-refresh target in step with the pager.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.support.v4.view.ViewPager;

import com.lanvevel.android.fishfigure.adapters.items.LogbooksType;

final class LogbookTabPageListener extends ViewPager.SimpleOnPageChangeListener {
    LogbookTabPageListener(LogbooksActivity activity) {
        this.activity = activity;
    }

    final LogbooksActivity activity;

    @Override
    public final void onPageSelected(int position) {
        activity.viewTabs.getTabAt(position).select();
        // The page view is found by a tag equal to the name of the LogbooksType constant at this
        // index, so each page must be tagged with its enum name in enum order.
        activity.viewRefresh.setTarget(activity.viewPager.findViewWithTag(LogbooksType.values()[position].name()));
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Refreshing is only allowed while the pager is idle
        activity.viewRefresh.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
    }
}
