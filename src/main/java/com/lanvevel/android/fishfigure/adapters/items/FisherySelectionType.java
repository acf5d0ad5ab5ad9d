/*
 * Lists the fishery selection tabs, each with a title string, a visibility rule and a factory for
 * its fragment. visibleValues checks every constant's isVisible against one flag and keeps the
 * visible ones in declaration order, so callers get either FAVOURITES alone or all three types.
 * getDefault returns FAVOURITES, whose isVisible is true whatever the flag, so the default is
 * always among the visible values.
 */
package com.lanvevel.android.fishfigure.adapters.items;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.google.common.collect.Iterables;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.fragments.selection.fishery.FisherySelectionAddNewFragment;
import com.lanvevel.android.fishfigure.fragments.selection.fishery.FisherySelectionBaseFragment;
import com.lanvevel.android.fishfigure.fragments.selection.fishery.FisherySelectionFavouritesFragment;
import com.lanvevel.android.fishfigure.fragments.selection.fishery.FisherySelectionNotListedFragment;

import java.util.ArrayList;
import java.util.List;

public enum FisherySelectionType {

    FAVOURITES(R.string.ff_fisheries_favourites) {
        @Override
        public boolean isVisible(final boolean notListedFisheriesEnabled) {
            return true;
        }

        @NonNull
        @Override
        public FisherySelectionBaseFragment createFragment() {
            return FisherySelectionBaseFragment.create(FisherySelectionFavouritesFragment.class);
        }
    },
    ADD_NEW(R.string.ff_fisheries_add_new) {
        @Override
        public boolean isVisible(final boolean notListedFisheriesEnabled) {
            return notListedFisheriesEnabled;
        }

        @NonNull
        @Override
        public FisherySelectionBaseFragment createFragment() {
            return FisherySelectionBaseFragment.create(FisherySelectionAddNewFragment.class);
        }
    },
    TELL_US_OF_FISHERIES_NOT_LISTED(R.string.ff_tell_us_of_fisheries_not_listed) {
        @Override
        public boolean isVisible(final boolean notListedFisheriesEnabled) {
            return notListedFisheriesEnabled;
        }

        @NonNull
        @Override
        public FisherySelectionBaseFragment createFragment() {
            return FisherySelectionBaseFragment.create(FisherySelectionNotListedFragment.class);
        }
    };

    /**
     * Example: with the flag false only FAVOURITES passes, giving a one-element array. With it
     * true the result holds FAVOURITES, ADD_NEW and TELL_US_OF_FISHERIES_NOT_LISTED in that order.
     */
    public static FisherySelectionType[] visibleValues(final boolean notListedFisheriesEnabled) {
        // Sized for the case where every type is visible.
        final List<FisherySelectionType> result = new ArrayList<>(values().length);
        for (FisherySelectionType type : values()) {
            if (type.isVisible(notListedFisheriesEnabled)) {
                result.add(type);
            }
        }

        return Iterables.toArray(result, FisherySelectionType.class);
    }

    public static FisherySelectionType getDefault() {
        return FAVOURITES;
    }

    @StringRes
    public final int titleRes;

    private FisherySelectionType(@StringRes final int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Each constant must override this; ADD_NEW and TELL_US_OF_FISHERIES_NOT_LISTED return the
     * flag unchanged.
     */
    public abstract boolean isVisible(boolean notListedFisheriesEnabled);

    @NonNull
    public abstract FisherySelectionBaseFragment createFragment();
}
