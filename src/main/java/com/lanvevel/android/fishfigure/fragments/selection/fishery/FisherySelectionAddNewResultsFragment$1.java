package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import com.google.common.base.Function;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;

/**
 * Maps a fishery to its id for the argument array.
 */
final class FisherySelectionAddNewResultsFragment$1 implements Function<Fishery, Long> {
        @Override
        public final Long apply(Fishery input) {
            return input.getId();
        }
    }
