/*
 * Receives either the loaded fisheries or a bare error from a fetch request.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import com.lanvevel.android.fishfigure.models.fishery.Fishery;

import java.util.List;

public interface FisheryListCallback {
    void onLoaded(List<Fishery> items);

    void onError();
}
