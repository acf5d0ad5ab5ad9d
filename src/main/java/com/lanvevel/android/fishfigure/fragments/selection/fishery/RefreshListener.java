/*
 * Ends the pull-to-refresh with true when a load succeeds and false when it fails; the loaded
 * items themselves are not used.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import com.lanvevel.android.fishfigure.models.fishery.Fishery;

import java.util.List;

final class RefreshListener implements FisheryListCallback {
    final FisheryRefreshHandler handler;

    RefreshListener(FisheryRefreshHandler handler) {
        this.handler = handler;
    }

    @Override public final void onLoaded(List<Fishery> items) {
        handler.endRefresh(true);
    }

    @Override public final void onError() {
        // A failure still stops the spinner, with false as the result.
        handler.endRefresh(false);
    }
}
