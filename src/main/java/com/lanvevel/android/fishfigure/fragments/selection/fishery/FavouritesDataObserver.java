package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.database.DataSetObserver;
import android.view.View;

final class FavouritesDataObserver extends DataSetObserver {
    final FisherySelectionFavouritesFragment fragment;

    FavouritesDataObserver(FisherySelectionFavouritesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The get-started view shows only when the list is empty in editing mode.
     */
    @Override public final void onChanged() {
        fragment.viewGetStarted.setVisibility(fragment.adapter.isEmpty() && fragment.delegate
                .isEditing() ? View.VISIBLE : View.GONE);
    }
}
