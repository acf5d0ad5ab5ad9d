package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import com.lanvevel.android.fishfigure.models.fishery.Fishery;

/**
 * Host actions for the all-fisheries list, including the favourite actions it extends.
 */
public interface FisheryAllDelegate extends FavouriteActions {
    boolean hasLoadedFavourites();

    long getRemoteId();

    void requestItems(RemoteItemsRequest request);

    boolean isRefreshing();

    void refresh();

    boolean hasMoreItems();

    void toggleFavourite(Fishery fishery);
}
