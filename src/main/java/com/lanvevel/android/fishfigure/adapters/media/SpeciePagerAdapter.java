/*
 * Builds one page per SpecieSelectionType constant, in declaration order. Each page's fragment
 * comes from the constant's fragmentClass and its enum name. As a FragmentStatePagerAdapter, it
 * saves and destroys off-screen fragments and recreates them through getItem.
 */
package com.lanvevel.android.fishfigure.adapters.media;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvevel.android.fishfigure.adapters.items.SpecieSelectionType;
import com.lanvevel.android.fishfigure.fragments.selection.specie.SpecieSelectionBaseFragment;

public final class SpeciePagerAdapter extends FragmentStatePagerAdapter {
    public SpeciePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        // Page order follows the enum's declaration order, so reordering the constants reorders
        // the pages.
        SpecieSelectionType specieSelectionType = SpecieSelectionType.values()[position];

        return SpecieSelectionBaseFragment.create(specieSelectionType.fragmentClass, specieSelectionType.name());
    }

    @Override
    public final int getCount() {
        return SpecieSelectionType.values().length;
    }

}
