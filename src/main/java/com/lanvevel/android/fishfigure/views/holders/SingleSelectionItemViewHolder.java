/*
 * A RecyclerView holder for a single-selection row, holding a title and a checkbox. It also keeps
 * the row's root view.
 */
package com.lanvevel.android.fishfigure.views.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;

public final class SingleSelectionItemViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;

    @Bind(R.id.ff_item_single_selection_title)
    public TextView title;

    @Bind(R.id.ff_item_single_selection_selected)
    public CheckBox selected;

    public SingleSelectionItemViewHolder(final View view) {
        super(view);
        // rootView is the same view passed to super, so it is identical to itemView.
        rootView = view;
        ButterKnife.bind(this, view);
    }
}
