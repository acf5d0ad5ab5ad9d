/*
 * Declares the two calls that add a fishery to favourites or remove it from them.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import com.lanvevel.android.fishfigure.models.fishery.Fishery;

public interface FavouriteActions {
    void addFavourite(Fishery fishery);

    void removeFavourite(Fishery fishery);
}
