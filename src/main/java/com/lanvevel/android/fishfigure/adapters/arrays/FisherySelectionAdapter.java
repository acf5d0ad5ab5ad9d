package com.lanvevel.android.fishfigure.adapters.arrays;

import android.content.Context;
import android.widget.CheckBox;

import com.lanvevel.android.fishfigure.adapters.arrays.sections.SectionedArrayAdapter;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.views.holders.FisherySelectionItemViewHolder;

import java.util.List;

/**
 * Adapter showing a list of fisheries to choose from
 */
public final class FisherySelectionAdapter extends SectionedArrayAdapter {

    /**
     * Row types come from FisherySelectionViewType. Items must be Fishery, because its binders cast
     * each item.
     */
    public FisherySelectionAdapter(Context context, List<Fishery> items, boolean showCheckboxes, boolean hasHeader) {
        super(context, items, FisherySelectionViewType.class, showCheckboxes, hasHeader);
    }

    @Override
    protected CheckBox getCheckBox(Object holder) {
        // Every FisherySelectionViewType constant builds a FisherySelectionItemViewHolder, so this
        // cast holds for all row types.
        return ((FisherySelectionItemViewHolder) holder).selected;
    }

    @Override
    protected Enum getRegularViewType() {
        return FisherySelectionViewType.REGULAR;
    }

    @Override
    protected Enum getHeaderViewType() {
        return FisherySelectionViewType.HEADER;
    }

    @Override
    protected Enum getSectionViewType() {
        return FisherySelectionViewType.FILTER;
    }
}
