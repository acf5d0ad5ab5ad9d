package com.lanvevel.android.fishfigure.adapters.media;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanvevel.android.fishfigure.adapters.items.FisherySelectionType;
import com.lanvevel.android.fishfigure.adapters.media.base.CachedPagerAdapter;

/**
 * One page per visible FisherySelectionType value; visibleOnly picks which set.
 */
public final class FisherySelectionPagerAdapter extends CachedPagerAdapter {
    private final boolean visibleOnly;

    public FisherySelectionPagerAdapter(FragmentManager fm, boolean visibleOnly) {
        super(fm);

        this.visibleOnly = visibleOnly;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Both methods call visibleValues with the same flag, so page positions match the count.
        return FisherySelectionType.visibleValues(visibleOnly)[position].createFragment();
    }

    @Override
    public final int getCount() {
        return FisherySelectionType.visibleValues(visibleOnly).length;
    }

}
