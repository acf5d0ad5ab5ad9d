/*
 * Two hooks with empty bodies, so a subclass overrides only the events it needs.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import com.lanvevel.android.fishfigure.models.fishery.Fishery;

public abstract class FisherySelectionCallback
{
    public void onFisherySelected(final Fishery fishery)
    {
    }

    public void onReset()
    {
    }
}
