/*
 * Pages through one fragment per LogbooksType constant, in declaration order. getItem creates a
 * new fragment from the constant at that position, and the page count is the number of constants.
 */
package com.lanvevel.android.fishfigure.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvevel.android.fishfigure.adapters.items.LogbooksType;

public final class SectionsPagerAdapter extends FragmentStatePagerAdapter {
    
    public SectionsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }


    @Override
    public Fragment getItem(int position) {
        return LogbooksType.values()[position].createFragment();
    }

    @Override
    public int getCount() {
        return LogbooksType.values().length;
    }

}
