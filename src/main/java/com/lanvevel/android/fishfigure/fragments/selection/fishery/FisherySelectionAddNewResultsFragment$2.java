package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import com.google.common.base.Function;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;

/**
 * Loads one fishery by id. It runs on every list read, not once per id.
 */
final class FisherySelectionAddNewResultsFragment$2 implements Function<Long, Fishery> {
        FisherySelectionAddNewResultsFragment$2(FisherySelectionAddNewResultsFragment fragment) {
            this.fragment = fragment;
        }

        final FisherySelectionAddNewResultsFragment fragment;

        @Override
        public final Fishery apply(Long input) {
            return Fishery.load(Fishery.class, input);
        }
    }
