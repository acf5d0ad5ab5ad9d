package com.lanvevel.android.fishfigure.activities.selection;

import android.view.View;
import android.view.ViewGroup;

/**
 * On the first child added to the pager, this passes the current page to
 * pageChangeListener.onPageSelected exactly once. Later additions and all removals are ignored.
 */
final class PagerHierarchyListener implements ViewGroup.OnHierarchyChangeListener
{
    final FisherySelectionActivity activity;
    private boolean initialized;

    PagerHierarchyListener(final FisherySelectionActivity _activity)
    {
        activity = _activity;
    }

    @Override
    public final void onChildViewAdded(final View parent, final View child)
    {
        if (!initialized)
        {
            initialized = true;

            activity.pageChangeListener.onPageSelected(activity.viewPager.getCurrentItem());
        }
    }

    @Override
    public final void onChildViewRemoved(final View parent, final View child)
    {
    }
}
