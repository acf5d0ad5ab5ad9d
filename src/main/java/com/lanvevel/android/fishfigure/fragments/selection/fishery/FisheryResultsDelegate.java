package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import com.lanvevel.android.fishfigure.models.fishery.Fishery;

/**
 * Lets the results fragment report loads and favourite changes to its host.
 */
public interface FisheryResultsDelegate {
    void onFisheriesLoaded();

    void onFavouriteAdded(Fishery fishery);

    void onFavouriteRemoved(Fishery fishery);
}
