/*
 * What the all-fisheries screen needs from its host beyond favourite changes: editing and
 * filtering state, preselection, remote loading and selection.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import com.lanvevel.android.fishfigure.models.fishery.Fishery;

public interface FisheryAllDelegate extends FavouriteActions {
    boolean isEditing();

    long getPreselectedId();

    void requestItems(RemoteItemsRequest request);

    boolean isFiltering();

    void selectManually();

    boolean canSetManually();

    void selectFishery(Fishery fishery);
}
