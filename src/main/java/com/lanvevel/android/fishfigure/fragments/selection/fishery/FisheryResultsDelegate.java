package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import com.lanvevel.android.fishfigure.models.fishery.Fishery;

/**
 * Lets the results fragment report loads to its host and have it add or remove favourites.
 */
public interface FisheryResultsDelegate {
    void onFisheriesLoaded();

    void addFavourite(Fishery fishery);

    void removeFavourite(Fishery fishery);
}
