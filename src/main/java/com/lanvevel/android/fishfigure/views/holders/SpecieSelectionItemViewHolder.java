/*
 * Caches the five views of a species selection row: header, title, latin name, icon and checkbox.
 * The constructor binds them from the given row view.
 */
package com.lanvevel.android.fishfigure.views.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;

public final class SpecieSelectionItemViewHolder {

    @Bind(R.id.ff_item_specie_selection_header)
    public TextView header;

    @Bind(R.id.ff_item_specie_selection_title)
    public TextView title;

    @Bind(R.id.ff_item_specie_selection_latin)
    public TextView latin;

    @Bind(R.id.ff_item_specie_selection_icon)
    public ImageView icon;

    @Bind(R.id.ff_item_specie_selection_selected)
    public CheckBox selected;

    /**
     * view must contain all five ids, or binding fails. One holder serves exactly one row view.
     */
    public SpecieSelectionItemViewHolder(final View view) {
        ButterKnife.bind(this, view);
    }
}
