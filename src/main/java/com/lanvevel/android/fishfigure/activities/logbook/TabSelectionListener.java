/*
 * Moves the logbooks pager to the page of the tab the user selects. Reselecting or leaving a tab
 * does nothing.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.support.design.widget.TabLayout;

final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    TabSelectionListener(LogbooksActivity activity) {
        this.activity = activity;
    }

    final LogbooksActivity activity;

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // LogbookTabPageListener selects the tab for a swiped page, so together the two keep tab
        // and pager in step.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }
}
