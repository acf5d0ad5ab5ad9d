package com.lanvevel.android.fishfigure.adapters.media.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.u;
import android.support.v4.app.y;
import android.view.ViewGroup;

import com.google.a.b.aa;

import java.util.Map;

/**
 * Keeps each fragment from when this adapter hands it out until its position is torn down, so
 * callers can reach live pages by position.
 */
public abstract class CachedPagerAdapter<T extends Fragment> extends y {

    // Fragments currently created by the pager, by position
    public final Map<Integer, T> fragments = aa.a();


    public CachedPagerAdapter(u fm) {
        super(fm);
    }

    @Override
    public final Fragment a(int position) {
        T fragment = createFragment(position);
        fragments.put(position, fragment);
        return fragment;
    }

    public abstract T createFragment(int position);

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);

        // Dropped after the superclass call so the map only holds fragments still attached to the
        // pager.
        fragments.remove(position);
    }
}
