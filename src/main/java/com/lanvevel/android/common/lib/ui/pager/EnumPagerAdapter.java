/*
 * Each page is built from its enum constant: the constant's layout is inflated, the constant fills
 * it, and the view is added to the container. The view itself is then returned as the page key,
 * which isViewFromObject checks by identity and destroyItem removes.
 */
package com.lanvevel.android.common.lib.ui.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages through the constants of an enum, one page per constant in declaration order.
 */
public class EnumPagerAdapter<T extends Enum<T> & PagerItem> extends PagerAdapter {

    /**
     * The enum's constants; page n shows items[n].
     */
    protected final T[] items;

    private final LayoutInflater inflater;

    public EnumPagerAdapter(final Context context, final Class<T> enumClass) {
        this.items = enumClass.getEnumConstants();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final T item = items[position];
        // Inflated with the container's layout params but not attached, because addView below
        // attaches it.
        final View view = inflater.inflate(item.getLayout(), container, false);
        item.bindView(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The cast holds because instantiateItem returns the page's view as its key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
