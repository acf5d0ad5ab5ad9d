/*
 * Keeps the tabs of FisherySelectionActivity in step with its pager by selecting the tab at the
 * same position as each newly selected page.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
    final FisherySelectionActivity activity;

    TabPageChangeListener(final FisherySelectionActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public final void onPageSelected(final int position)
    {
        // The page index is used directly as the tab index, so pages and tabs must share
        // positions.
        activity.viewTabs.getTabAt(position).select();
    }
}
