/*
 * Links tab taps in FisherySelectionActivity to its pager. When a tab is left after exactly one
 * net selection, the back stack of that tab's fragment is popped.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.support.design.widget.TabLayout;

import com.lanvevel.android.fishfigure.fragments.selection.fishery.FisherySelectionBaseFragment;

/**
 * selectionDepth counts onTabSelected calls minus onTabReselected calls since the last
 * onTabUnselected.
 */
final class TabSelectionListener implements TabLayout.OnTabSelectedListener
{
    final FisherySelectionActivity activity;
    private int selectionDepth;

    TabSelectionListener(final FisherySelectionActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public final void onTabSelected(final TabLayout.Tab tab)
    {
        // The pager moves first, and the count is raised afterwards.
        activity.viewPager.setCurrentItem(tab.getPosition());
        selectionDepth++;
    }

    @Override
    public final void onTabReselected(final TabLayout.Tab tab)
    {
        selectionDepth--;
    }

    @Override
    public final void onTabUnselected(final TabLayout.Tab tab)
    {
        // The lookup may give null when no fragment is held for that position; then nothing is
        // popped.
        final FisherySelectionBaseFragment fragment = (FisherySelectionBaseFragment) activity.pagerAdapter.fragments.get(tab.getPosition());
        if (fragment != null)
        {
            // For example, selecting once and then switching tabs gives a count of 1 and pops.
            // Selecting and then reselecting gives 0 and does not pop.
            if (selectionDepth == 1)
            {
                fragment.popBackstack();
            }
        }
        // Reset after every onTabUnselected, whether or not a pop happened.
        selectionDepth = 0;
    }
}
