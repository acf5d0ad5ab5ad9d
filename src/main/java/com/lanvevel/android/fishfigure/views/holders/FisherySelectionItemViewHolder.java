/*
 * Caches the header, title and checkbox of one fishery selection row. The constructor binds them
 * from the given row view, so each inflated row needs its own holder.
 */
package com.lanvevel.android.fishfigure.views.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;

public final class FisherySelectionItemViewHolder {

    @Bind(R.id.ff_item_fishery_selection_header)
    public TextView header;

    @Bind(R.id.ff_item_fishery_selection_title)
    public TextView title;

    @Bind(R.id.ff_item_fishery_selection_selected)
    public CheckBox selected;

    /**
     * view must be the row's root, containing all three ids, or binding fails.
     */
    public FisherySelectionItemViewHolder(final View view) {
        ButterKnife.bind(this, view);
    }
}
