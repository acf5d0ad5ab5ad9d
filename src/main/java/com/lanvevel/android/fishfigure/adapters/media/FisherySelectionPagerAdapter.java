/*
 * Each page's fragment comes from the FisherySelectionType value at that page's index.
 * createFragment and getCount both call visibleValues with the same flag, so the page count and
 * the array being indexed agree.
 */
package com.lanvevel.android.fishfigure.adapters.media;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanvevel.android.fishfigure.adapters.items.FisherySelectionType;
import com.lanvevel.android.fishfigure.adapters.media.base.CachedPagerAdapter;

/**
 * One page per visible FisherySelectionType value; notListedFisheriesEnabled picks which set.
 */
public final class FisherySelectionPagerAdapter extends CachedPagerAdapter {
    /**
     * This is set once at construction, so every later call asks visibleValues for the same set.
     */
    private final boolean notListedFisheriesEnabled;

    public FisherySelectionPagerAdapter(FragmentManager fm, boolean notListedFisheriesEnabled) {
        super(fm);

        this.notListedFisheriesEnabled = notListedFisheriesEnabled;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Position must be below getCount, since it indexes the same array.
        return FisherySelectionType.visibleValues(notListedFisheriesEnabled)[position].createFragment();
    }

    @Override
    public final int getCount() {
        return FisherySelectionType.visibleValues(notListedFisheriesEnabled).length;
    }

}
