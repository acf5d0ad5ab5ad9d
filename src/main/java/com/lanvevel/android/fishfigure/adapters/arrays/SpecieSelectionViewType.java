/*
 * Row kinds for species selection lists, each holding its layout resource and filling a
 * SpecieSelectionItemViewHolder. bindView casts its arguments and calls bindItem. HEADER adds a
 * letter header to the regular binding, and FILTER shows the default filter name instead of the
 * species.
 */
package com.lanvevel.android.fishfigure.adapters.arrays;

import android.text.TextUtils;
import android.view.View;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.adapters.arrays.sections.ItemBinder;
import com.lanvevel.android.fishfigure.filter.SpecieFilter;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.views.holders.SpecieSelectionItemViewHolder;

public enum SpecieSelectionViewType implements ItemBinder {
    REGULAR(R.layout.ff_item_specie_selection),

    HEADER(R.layout.ff_item_specie_selection_header) {
        @Override
        public void bindItem(SpecieSelectionItemViewHolder holder, Specie item) {
            super.bindItem(holder, item);
            // Needs a name of at least one character; "Trout" shows "T".
            holder.header.setText(item.getName().substring(0, 1));
            holder.header.setVisibility(View.VISIBLE);
        }

        @Override
        public Object createViewHolder(View view) {
            return wrapHolder(view);
        }
    },

    FILTER(R.layout.ff_item_specie_selection_filter) {
        @Override
        public void bindItem(SpecieSelectionItemViewHolder holder, Specie item) {
            holder.header.setVisibility(View.GONE);
            holder.title.setText(SpecieFilter.createDefault(holder.title.getResources()).name);
            holder.latin.setVisibility(View.GONE);
        }

        @Override
        public Object createViewHolder(View view) {
            return wrapHolder(view);
        }
    };


    private final int layoutRes;

    SpecieSelectionViewType(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    public void bindItem(SpecieSelectionItemViewHolder holder, Specie item) {
        holder.header.setVisibility(View.INVISIBLE);
        holder.title.setText(item.getName());
        holder.latin.setText(item.getLatinName());
        // A GONE icon stays GONE. Otherwise a species with an empty or null formula gets an
        // INVISIBLE icon, which keeps its space, and any other species gets a visible one.
        if (holder.icon.getVisibility() != View.GONE) {
            holder.icon.setVisibility(TextUtils.isEmpty(item.getFormula()) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void bindView(Object holder, Object item) {
        // The casts fail unless the holder came from wrapHolder and the item is a Specie.
        bindItem(((SpecieSelectionItemViewHolder) holder), ((Specie) item));
    }

    @Override
    public Object createViewHolder(View view) {
        return wrapHolder(view);
    }

    public static SpecieSelectionItemViewHolder wrapHolder(View view) {
        return new SpecieSelectionItemViewHolder(view);
    }
}
