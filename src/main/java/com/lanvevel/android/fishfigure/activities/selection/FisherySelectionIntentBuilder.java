/*
 * Collects options for FisherySelectionActivity in public fields, and build() turns them into an
 * Intent with one extra per field. preselectFishery is the only setter, and it stores a fishery's
 * id.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.content.Context;
import android.content.Intent;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;

public final class FisherySelectionIntentBuilder
{
    public boolean editing, filtering, setManual;
    public int title = R.string.ff_title_choose_fishery;
    /**
     * -1 stands for no preselected fishery; passing null to preselectFishery sets it back to -1.
     */
    public long preselected = -1L;
    private final Context context;

    public FisherySelectionIntentBuilder(final Context app)
    {
        context = app;
    }

    public final FisherySelectionIntentBuilder preselectFishery(final Fishery preselected)
    {
        this.preselected = preselected == null ? -1L : preselected.getId().longValue();
        return this;
    }

    public final Intent build()
    {
        // Each call reads the current field values, so the builder can be changed and built again.
        // Any reader must use these same extra keys.
        return new Intent(context, FisherySelectionActivity.class)
                .putExtra("title", title)
                .putExtra("editing", editing)
                .putExtra("filtering", filtering)
                .putExtra("preselected", preselected)
                .putExtra("set_manual", setManual);
    }
}
