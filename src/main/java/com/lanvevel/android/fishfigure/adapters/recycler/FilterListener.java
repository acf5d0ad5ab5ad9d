package com.lanvevel.android.fishfigure.adapters.recycler;

import com.lanvevel.android.fishfigure.filter.type.FilterOption;

/**
 * Listener for taps on the filter rows of a FishFeedFilterAdapter.
 */
public interface FilterListener {
    /**
     * Called with the filter whose row was tapped.
     */
    void onItemClick(FilterOption option);
}
