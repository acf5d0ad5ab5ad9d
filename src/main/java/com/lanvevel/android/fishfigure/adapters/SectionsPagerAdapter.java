package com.lanvevel.android.fishfigure.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.u;
import android.support.v4.app.y;

import com.lanvevel.android.fishfigure.adapters.items.LogbooksType;

public final class SectionsPagerAdapter extends y {
    
    public SectionsPagerAdapter(u fragmentManager) {
        super(fragmentManager);
    }


    /**
     * Builds the page for the LogbooksType at this position, so pages follow the enum's
     * declaration order.
     */
    @Override
    public Fragment a(int position) {
        return LogbooksType.values()[position].createFragment();
    }

    @Override
    public int c() {
        return LogbooksType.values().length;
    }

}
