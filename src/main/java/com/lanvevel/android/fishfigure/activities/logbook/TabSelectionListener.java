package com.lanvevel.android.fishfigure.activities.logbook;

import android.support.design.widget.au;
import android.support.design.widget.ax;

final class TabSelectionListener implements au {
    TabSelectionListener(LogbooksActivity activity) {
        this.activity = activity;
    }

    final LogbooksActivity activity;

    /**
     * Moves the pager to the item read from the tab; the other two callbacks are empty.
     */
    @Override
    public final void a(ax tab) {
        activity.viewPager.setCurrentItem(tab.e);
    }

    @Override
    public final void a() {

    }

    @Override
    public final void b(ax tab) {

    }
}
