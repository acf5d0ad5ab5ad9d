package com.lanvevel.android.fishfigure.activities.selection;

import android.support.design.widget.au;
import android.support.design.widget.ax;

import com.lanvevel.android.fishfigure.fragments.selection.fishery.FisherySelectionBaseFragment;

/**
 * selectionDepth counts a(tab) calls minus a() calls since the last b(tab).
 */
final class TabSelectionListener implements au
{
    final FisherySelectionActivity activity;
    private int selectionDepth;

    TabSelectionListener(final FisherySelectionActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public final void a(final ax tab)
    {
        activity.viewPager.setCurrentItem(tab.e);
        selectionDepth++;
    }

    @Override
    public final void a()
    {
        selectionDepth--;
    }

    @Override
    public final void b(final ax tab)
    {
        // The fragment entry for this tab can be null, and then no pop happens.
        final FisherySelectionBaseFragment fragment = (FisherySelectionBaseFragment) activity.pagerAdapter.fragments.get(tab.e);
        if (fragment != null)
        {
            if (selectionDepth == 1)
            {
                fragment.popBackstack();
            }
        }
        // Reset after every b(tab), whether or not a pop happened.
        selectionDepth = 0;
    }
}
