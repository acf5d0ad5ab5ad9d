/*
 * Sectioned list of species to pick, using SpecieSelectionViewType for rows and
 * SpecieSelectionItemViewHolder for their views. It hides the formula icon when the list has a
 * header. On the freshwater fragment it starts a two-step walkthrough on the first suitable row it
 * draws, pointing at that row's icon and then its title.
 */
package com.lanvevel.android.fishfigure.adapters.arrays;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.adapters.arrays.sections.SectionedArrayAdapter;
import com.lanvevel.android.fishfigure.fragments.selection.specie.SpecieSelectionBaseFragment;
import com.lanvevel.android.fishfigure.fragments.selection.specie.SpecieSelectionFreshWaterFragment;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.views.holders.SpecieSelectionItemViewHolder;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Adapter showing a list of species to choose from
 */
public final class SpecieSelectionAdapter extends SectionedArrayAdapter {

    /**
     * Limits the walkthrough to one start per adapter instance.
     */
    private boolean showcaseShown;

    private final SpecieSelectionBaseFragment fragment;
    /**
     * The same list given to the base adapter, read by position in getView.
     */
    private List<Specie> species;

    public SpecieSelectionAdapter(SpecieSelectionBaseFragment fragment, List<Specie> specieList, boolean showCheckboxes, boolean hasHeader) {
        super(fragment.getActivity(), specieList, SpecieSelectionViewType.class, showCheckboxes, hasHeader);
        species = specieList;
        this.fragment = fragment;
    }

    @Override
    protected CheckBox getCheckBox(Object holder) {
        return ((SpecieSelectionItemViewHolder) holder).selected;
    }

    @Override
    public void bindCheckBoxVisibility(Object viewHolder) {
        SpecieSelectionItemViewHolder holder = (SpecieSelectionItemViewHolder) viewHolder;
        super.bindCheckBoxVisibility(holder);

        // With a header the icon is GONE. SpecieSelectionViewType.bindItem only toggles the icon
        // when it is not GONE, so it stays hidden.
        holder.icon.setVisibility(hasHeader ? View.GONE : View.VISIBLE);
    }

    @Override
    protected Enum getRegularViewType() {
        return SpecieSelectionViewType.REGULAR;
    }

    @Override
    protected Enum getHeaderViewType() {
        return SpecieSelectionViewType.HEADER;
    }

    @Override
    protected Enum getSectionViewType() {
        return SpecieSelectionViewType.FILTER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Reads the plain view tag, so it expects the base getView to store the holder there.
        SpecieSelectionItemViewHolder holder = (SpecieSelectionItemViewHolder) v.getTag();

        // All four must hold: the position is not the first, the species at this position is
        // fishfigurable, this adapter has not started a walkthrough yet, and the fragment is the
        // freshwater one.
        if (position > 0 && species.get(position).isFishfigurable() && !showcaseShown && fragment instanceof SpecieSelectionFreshWaterFragment) {
            showcaseShown = true;
            MaterialShowcaseSequence showcase = new MaterialShowcaseSequence(fragment.getActivity(), "species");
            ShowcaseConfig config = new ShowcaseConfig();
            // Each step waits 500 ms before it appears.
            config.setDelay(500L);
            showcase.setConfig(config);
            // Steps run in the order they are added: the icon first, then the title.
            showcase.addSequenceItem(holder.icon, fragment.getString(R.string.ff_species_selection_first_showcase), fragment.getString(R.string.ff_got_it));
            showcase.addSequenceItem(holder.title, fragment.getString(R.string.ff_species_selection_second_showcase), fragment.getString(R.string.ff_continue));
            showcase.start();
        }

        return v;
    }
}
