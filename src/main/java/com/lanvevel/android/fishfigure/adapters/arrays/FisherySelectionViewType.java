/*
 * Row kinds for fishery selection lists, each holding its layout resource and the code that fills
 * a FisherySelectionItemViewHolder. bindView casts its arguments and calls bindItem, which HEADER
 * and FILTER override.
 */
package com.lanvevel.android.fishfigure.adapters.arrays;

import android.view.View;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.adapters.arrays.sections.ItemBinder;
import com.lanvevel.android.fishfigure.filter.FisheryFilter;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.views.holders.FisherySelectionItemViewHolder;

public enum FisherySelectionViewType implements ItemBinder {
    REGULAR(R.layout.ff_item_fishery_selection),

    /**
     * Adds the first letter of the name as a visible header, so the name needs at least one
     * character; for "Pike" it shows "P".
     */
    HEADER(R.layout.ff_item_fishery_selection_header) {
        @Override
        public void bindItem(FisherySelectionItemViewHolder holder, Fishery item) {
            super.bindItem(holder, item);
            holder.header.setText(item.getName().substring(0, 1));
            holder.header.setVisibility(View.VISIBLE);
        }

        @Override
        public Object createViewHolder(View view) {
            return wrapHolder(view);
        }
    },

    /**
     * The row stands for the default filter, so the item's own data is ignored and the title comes
     * from FisheryFilter.createDefault.
     */
    FILTER(R.layout.ff_item_fishery_selection_filter) {
        @Override
        public void bindItem(FisherySelectionItemViewHolder holder, Fishery item) {
            holder.header.setVisibility(View.GONE);
            holder.title.setText(FisheryFilter.createDefault(holder.title.getResources()).name);
        }

        @Override
        public Object createViewHolder(View view) {
            return wrapHolder(view);
        }
    };


    private final int layoutRes;

    FisherySelectionViewType(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    public void bindItem(FisherySelectionItemViewHolder holder, Fishery item) {
        // INVISIBLE keeps the header's space, so regular rows line up with header rows.
        holder.header.setVisibility(View.INVISIBLE);
        holder.title.setText(item.getName());
    }

    @Override
    public void bindView(Object holder, Object item) {
        // The casts fail unless the holder came from wrapHolder and the item is a Fishery.
        bindItem(((FisherySelectionItemViewHolder) holder), ((Fishery) item));
    }

    @Override
    public Object createViewHolder(View view) {
        return wrapHolder(view);
    }

    public static FisherySelectionItemViewHolder wrapHolder(View view) {
        return new FisherySelectionItemViewHolder(view);
    }
}
