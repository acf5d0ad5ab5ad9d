package com.lanvevel.android.fishfigure.holders.state.species;

import com.lanvevel.android.fishfigure.models.specie.Specie;

import java.util.List;

public final class SpeciesFlagHolder {

    public final boolean enabled;

    public final List<Specie> species;

    /**
     * Create a new instance with the given enabled state and species.
     *
     * @param enabled whether or not the state is enabled
     * @param species the list of species
     */
    public SpeciesFlagHolder(final boolean enabled, final List<Specie> species) {
        this.enabled = enabled;
        // The list is stored as passed, not copied, so later edits by the caller show through
        // here.
        this.species = species;
    }

}
