/*
 * Callback that receives the fishery a user tapped in a list.
 */
package com.lanvevel.android.fishfigure.adapters.arrays;

import com.lanvevel.android.fishfigure.models.fishery.Fishery;

public interface FisheryClickListener {

    void onFisheryClick(Fishery fishery);
}
