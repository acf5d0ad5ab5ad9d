/*
 * Filters logbook entries by species, with id 0 meaning all species. It follows the fishery
 * filter's pattern: a default named from a string resource, a filter built from a loaded Specie, a
 * picker intent carrying the current id, and fromIntent rebuilding the filter from the "specie"
 * extra.
 */
package com.lanvevel.android.fishfigure.filter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.selection.SelectionIntentBuilder;
import com.lanvevel.android.fishfigure.filter.type.FilterOption;
import com.lanvevel.android.fishfigure.filter.type.FilterType;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.Logbook;

public final class SpecieFilter implements FilterOption {
    public final String name;
    /**
     * 0 turns off the species check in apply().
     */
    private final long specieId;

    private SpecieFilter(Specie specie) {
        name = specie.getName();
        specieId = specie.getId();
    }

    private SpecieFilter(Resources res) {
        name = res.getString(R.string.ff_fishfeed_filter_species_default);
        specieId = 0L;
    }

    public static SpecieFilter createDefault(Resources res) {
        return new SpecieFilter(res);
    }

    /**
     * 0 yields the Specie.FILTER_ALL placeholder instead of a lookup through Specie.load.
     */
    public static Specie loadSpecie(long specieId) {
        return specieId == 0
            ? Specie.FILTER_ALL
            : Specie.load(Specie.class, specieId);
    }

    @Override
    public FilterType getType() {
        return FilterType.SPECIE;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean apply(Object input) {
        Logbook logbook = (Logbook) input;
        // With a non-zero specieId the logbook's species id must match it; for example specieId 12
        // accepts only entries whose species has id 12.
        return this.specieId == 0
            || logbook.getSpecie().getId().equals(this.specieId);
    }

    @Override
    public Intent createIntent(Context context) {
        SelectionIntentBuilder builder = new SelectionIntentBuilder(context);
        builder.title = R.string.ff_title_filter_specie;
        builder.filtering = true;
        // This builder takes preselectedId and produces its intent with toIntent(), unlike the
        // fishery and location builders.
        builder.preselectedId = specieId;
        return builder.toIntent();
    }

    @Override
    public FilterOption fromIntent(Intent intent, Resources res) {
        // A missing extra reads as 0 and yields the default filter.
        long specieId = intent.getLongExtra("specie", 0);
        return specieId == 0
            ? createDefault(res)
            : new SpecieFilter(Specie.load(Specie.class, specieId));
    }
}
