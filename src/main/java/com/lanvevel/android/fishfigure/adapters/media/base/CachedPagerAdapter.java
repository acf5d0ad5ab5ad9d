/*
 * Keeps a live map from pager position to the fragment the pager has currently created.
 * FragmentStatePagerAdapter calls getItem when it needs a new fragment, which delegates to the
 * subclass's createFragment and records the result. destroyItem drops the entry, so the map holds
 * only fragments still attached.
 */
package com.lanvevel.android.fishfigure.adapters.media.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.google.common.collect.Maps;

import java.util.Map;

public abstract class CachedPagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    // Fragments currently created by the pager, by position
    public final Map<Integer, T> fragments = Maps.newHashMap();


    public CachedPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
        T fragment = createFragment(position);
        fragments.put(position, fragment);
        return fragment;
    }

    public abstract T createFragment(int position);

    /**
     * The map entry is removed only after the superclass has finished detaching the fragment.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        fragments.remove(position);
    }
}
