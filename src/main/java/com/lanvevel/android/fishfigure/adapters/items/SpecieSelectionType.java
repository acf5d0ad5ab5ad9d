/*
 * Lists the species selection tabs, fresh water, warm salt and cold salt, each with a title string
 * and the fragment class that shows it. FRESH_WATER is the default.
 */
package com.lanvevel.android.fishfigure.adapters.items;

import android.support.annotation.StringRes;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.fragments.selection.specie.SpecieSelectionBaseFragment;
import com.lanvevel.android.fishfigure.fragments.selection.specie.SpecieSelectionFreshWaterFragment;
import com.lanvevel.android.fishfigure.fragments.selection.specie.SpecieSelectionSaltColdFragment;
import com.lanvevel.android.fishfigure.fragments.selection.specie.SpecieSelectionSaltWarmFragment;

public enum SpecieSelectionType {
    FRESH_WATER(R.string.ff_specie_selection_fresh_water, SpecieSelectionFreshWaterFragment.class),
    SALT_WARM(R.string.ff_specie_selection_salt_warm, SpecieSelectionSaltWarmFragment.class),
    SALT_COLD(R.string.ff_specie_salt_cold, SpecieSelectionSaltColdFragment.class);

    public static SpecieSelectionType getDefault() {
        return FRESH_WATER;
    }

    @StringRes
    public final int titleRes;
    /**
     * Holds the class rather than an instance, so no fragment is created here, and any subclass of
     * SpecieSelectionBaseFragment may be stored.
     */
    public final Class<? extends SpecieSelectionBaseFragment> fragmentClass;

    private SpecieSelectionType(@StringRes final int titleRes, final Class<? extends SpecieSelectionBaseFragment> fragmentClass) {
        this.titleRes = titleRes;
        this.fragmentClass = fragmentClass;
    }
}
