/*
 * Collects options for LocationSelectionActivity and turns them into an Intent.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.content.Context;
import android.content.Intent;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.adapters.items.HeaderItem;

public final class LocationSelectionIntentBuilder
{
    public HeaderItem selectedItem;
    public int title = R.string.ff_title_choose_region;
    public boolean filtering;
    private final Context context;

    public LocationSelectionIntentBuilder(final Context app)
    {
        context = app;
    }

    public final Intent build()
    {
        // Without a selected item, "selected" is stored as a null Serializable rather than a long,
        // so a reader gets its default. Otherwise the item's id goes in as a boxed Long.
        return new Intent(context, LocationSelectionActivity.class)
                .putExtra("title", title)
                .putExtra("filtering", filtering)
                .putExtra("selected", selectedItem == null ? null : Long.valueOf(selectedItem.getItemId()));
    }
}
