package com.lanvevel.android.fishfigure.activities.selection;

import android.support.v4.view.cn;

final class TabPageChangeListener extends cn
{
    final FisherySelectionActivity activity;

    TabPageChangeListener(final FisherySelectionActivity _activity)
    {
        activity = _activity;
    }

    /**
     * The pager position is used directly as the tab index, so pages and tabs must match one to
     * one.
     */
    @Override
    public final void b(final int position)
    {
        activity.viewTabs.a(position).a();
    }
}
