/*
 * Shows fisheries in a RecyclerView, filtered and ordered by a sort mode fixed at construction,
 * with a section title over the first row of each section. The constructor builds a filtered copy
 * of the input list, then records in sectionPositions the first index at which each section name
 * occurs. On binding, a row's section name is computed again, and the title is shown only when
 * that row is the recorded first index. Row taps go to the FisheryClickListener with the fishery
 * bound to that row.
 */
package com.lanvevel.android.fishfigure.adapters.arrays;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.common.lib.ui.adapter.SectionedAdapter;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Adapter showing a list of fisheries to choose from
 */
public final class FisherySearchResultsAdapter extends RecyclerView.Adapter implements SectionedAdapter {

    /**
     * ViewHolder for fishery items
     */
    public static final class Holder extends RecyclerView.ViewHolder {

        /**
         * These fields are not private because ButterKnife.bind fills them from a class in the
         * same package.
         */
        @Bind(R.id.ff_fishery_search_result_name)
        protected TextView name;
        @Bind(R.id.ff_fishery_section_title)
        protected TextView sectionName;
        @Bind(R.id.ff_fishery_search_result_icon)
        protected ImageView icon;

        public Holder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Header rows show the section title. Other rows use INVISIBLE rather than GONE, so the
         * title keeps its space and every row has the same height.
         */
        public final void bind(Fishery fishery, String sectionName, int iconRes, boolean header) {
            name.setText(fishery.getName());
            this.sectionName.setText(sectionName);
            icon.setImageResource(iconRes);

            this.sectionName.setVisibility(header ? View.VISIBLE : View.INVISIBLE);
        }
    }


    private Context context;
    /**
     * Holds the filtered and sorted copy, not the list passed in, and every position indexes this
     * list.
     */
    private List<Fishery> fisheries;

    private final User user;
    final FisheryClickListener listener;
    /**
     * Must be 1, 2 or 3; any other value leaves the list empty and every section name empty.
     */
    private int sortMode;

    /**
     * Maps each section name to the position of its first row, in order of first appearance.
     */
    private LinkedHashMap<String, Integer> sectionPositions;

    public FisherySearchResultsAdapter(List<Fishery> fisheries,
                                       User user,
                                       FisheryClickListener listener,
                                       int sortMode,
                                       Context context) {

        this.user = user;
        this.listener = listener;
        this.sortMode = sortMode;
        this.context = context;

        // RecyclerView expects each stable id to be unique, and getItemId takes them from the
        // fisheries.
        setHasStableIds(true);

        List<Fishery> filteredFisheries = new ArrayList<>();

        // Mode 1 keeps every fishery in input order. Modes 2 and 3 drop fisheries without a basin
        // or county and sort the rest with the matching comparator.
        switch (sortMode) {
            case 1: // all fisheries
                for (Fishery f : fisheries) {
                    filteredFisheries.add(f);
                }
                break;
            case 2: // fisheries with a river basin, sorted by river
                for (Fishery f : fisheries) {
                    if (f.getBasin() != null) {
                        filteredFisheries.add(f);
                    }
                }
                Collections.sort(filteredFisheries, Fishery.CMP_RIVER);
                break;
            case 3: // fisheries with a county, sorted by county
                for (Fishery f : fisheries) {
                    if (f.getCounty() != null) {
                        filteredFisheries.add(f);
                    }
                }
                Collections.sort(filteredFisheries, Fishery.CMP_COUNTY);
                break;
        }

        this.fisheries = filteredFisheries;

        buildSectionIndex();
    }

    /**
     * Build the section index for this list
     */
    private void buildSectionIndex() {
        sectionPositions = new LinkedHashMap<>();

        // Example in mode 3 with counties A, A, B, B: the map becomes A to 0 and B to 2, so rows 0
        // and 2 get headers. In mode 1 every row shares one section, so only the first row with a
        // non-empty name is a header.
        for (int i = 0; i < getItemCount(); i++) {
            // fisheries with an empty name are skipped
            if (fisheries.get(i).getName().length() > 0) {
                String section = getSectionName(fisheries.get(i));
                if (!sectionPositions.containsKey(section)) {
                    sectionPositions.put(section, i);
                }
            }
        }
    }

    /**
     * The section name for the given fishery, depending on the sorting mode of this adapter
     */
    private String getSectionName(Fishery f) {
        // Stays empty when the mode has no match or the basin or county is null. Mode 1 uses one
        // fixed title from resources for every row.
        String sectionName = "";
        switch (sortMode) {
            case 2:
                if (f.getBasin() != null) {
                    sectionName = f.getBasin().getName();
                }
                break;
            case 3:
                if (f.getCounty() != null) {
                    sectionName = f.getCounty().getName();
                }
                break;
            case 1:
                sectionName = context.getString(R.string.ff_title_fisheries);
                break;
        }

        return sectionName;
    }

    @Override
    public long getItemId(int position) {
        return fisheries.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return fisheries.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ff_item_fishery_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        final Fishery f = fisheries.get(position);

        int iconRes = user.isFavourited(f) ? R.drawable.ff_ic_favourite_remove : R.drawable.ff_ic_favourite_add;
        // The map holds one position per section, so this comparison is true only for the first
        // row of that section.
        h.bind(f, getSectionName(f), iconRes, sectionPositions.get(getSectionName(f)) == position);

        // The listener is set on every bind, so a recycled row reports the fishery it now shows
        // rather than one it showed before.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFisheryClick(f);
            }
        });
    }

    @Override
    public boolean isContentEmpty() {
        return getItemCount() == 0;
    }

}
