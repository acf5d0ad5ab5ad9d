package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.database.DataSetObserver;
import android.view.View;

final class FavouritesDataObserver extends DataSetObserver {
    final FisherySelectionFavouritesFragment fragment;

    FavouritesDataObserver(FisherySelectionFavouritesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The get-started view shows only when the list is empty and favourites have loaded, so it
     * stays hidden until the load ends.
     */
    @Override public final void onChanged() {
        fragment.viewGetStarted.setVisibility(fragment.adapter.isEmpty() && fragment.delegate
                .hasLoadedFavourites() ? View.VISIBLE : View.GONE);
    }
}
