/*
 * Callbacks and mode flags a hosting activity supplies to the species selection fragments.
 */
package com.lanvevel.android.fishfigure.fragments.selection.specie;

import com.lanvevel.android.fishfigure.models.specie.Specie;

public interface SpecieSelectionHost {
    void selectSpecie(Specie specie);

    boolean isSelecting();
    boolean isFiltering();

    boolean isManualInput();
    long getPreselectedId();
}
