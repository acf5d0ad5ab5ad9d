/*
 * Toggles a fishery's favourite state when its row in the add-new results list is clicked, then
 * rebinds that row and posts a change event on the bus.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import com.lanvevel.android.fishfigure.adapters.arrays.FisheryClickListener;
import com.lanvevel.android.fishfigure.holders.state.flag.FavouritesChangedEvent;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;

final class FavouriteToggleListener implements FisheryClickListener {
    final FisherySelectionAddNewResultsFragment fragment;

    FavouriteToggleListener(FisherySelectionAddNewResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onFisheryClick(Fishery fishery) {
        // The user's current favourite state decides the branch, and the delegate makes the
        // change.
        if(fragment.user.isFavourited(fishery)) {
            fragment.delegate.removeFavourite(fishery);
        }
        else {
            fragment.delegate.addFavourite(fishery);
        }

        // Only the clicked row is rebound; its position comes from an equality lookup in the
        // fragment's item list.
        fragment.adapter.notifyItemChanged(fragment.items.indexOf(fishery));
        // Posted after the delegate call, so listeners react to the changed favourites.
        fragment.bus.post(new FavouritesChangedEvent());
    }
}
