/*
 * Lists the logbook views, by date, species and region, each with a title string and a factory for
 * its fragment. createFragment makes a new fragment instance on every call and passes it to that
 * fragment class's fill along with the constant's name.
 */
package com.lanvevel.android.fishfigure.adapters.items;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.fragments.logbooks.LogbooksDateFragment;
import com.lanvevel.android.fishfigure.fragments.logbooks.LogbooksLocationFragment;
import com.lanvevel.android.fishfigure.fragments.logbooks.LogbooksSpeciesFragment;

public enum LogbooksType {
    DATE(R.string.ff_logbooks_date) {
        @NonNull
        @Override
        public Fragment createFragment() {
            // name() passes the constant name, here "DATE", so renaming a constant changes the
            // string given to fill; REGION passes "REGION" to the location fragment.
            return LogbooksDateFragment.fill(new LogbooksDateFragment(), name());
        }
    },
    SPECIES(R.string.ff_logbooks_species) {
        @NonNull
        @Override
        public Fragment createFragment() {
            return LogbooksSpeciesFragment.fill(new LogbooksSpeciesFragment(), name());
        }
    },
    REGION(R.string.ff_logbooks_location) {
        @NonNull
        @Override
        public Fragment createFragment() {
            return LogbooksLocationFragment.fill(new LogbooksLocationFragment(), name());
        }
    };

    public static LogbooksType getDefault() {
        return DATE;
    }

    @StringRes
    public final int titleRes;

    private LogbooksType(@StringRes final int titleRes) {
        this.titleRes = titleRes;
    }

    @NonNull
    public abstract Fragment createFragment();
}
