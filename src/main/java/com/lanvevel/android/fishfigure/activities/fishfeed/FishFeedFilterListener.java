/*
 * Opens a tapped filter option's own screen for a result, using the option's index in the
 * activity's filters array as the request code; an option that is absent gives -1, for which
 * Android returns no result.
 */
package com.lanvevel.android.fishfigure.activities.fishfeed;

import com.lanvevel.android.fishfigure.adapters.recycler.FilterListener;
import com.lanvevel.android.fishfigure.filter.type.FilterOption;

import java.util.Arrays;

final class FishFeedFilterListener implements FilterListener {

    final FishFeedFilterActivity activity;

    FishFeedFilterListener(FishFeedFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(FilterOption option) {
        activity.startActivityForResult(option.createIntent(activity), Arrays.asList(activity.filters).indexOf(option));
    }
}
