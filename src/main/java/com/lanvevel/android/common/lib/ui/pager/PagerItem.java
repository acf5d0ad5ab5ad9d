package com.lanvevel.android.common.lib.ui.pager;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * One page of an {@link EnumPagerAdapter}: the layout it is inflated from and how its views are
 * filled.
 */
public interface PagerItem {

    @LayoutRes
    int getLayout();

    /**
     * Fills the page's views, inflated from {@link #getLayout()}.
     */
    void bindView(View view);
}
