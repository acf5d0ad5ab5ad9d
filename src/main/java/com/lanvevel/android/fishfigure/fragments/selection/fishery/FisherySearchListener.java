package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.widget.Button;
import android.widget.ProgressBar;

import com.lanvevel.android.fishfigure.models.fishery.Fishery;

import java.util.List;

/**
 * Called when the search result at position in items is chosen. It also receives the progress bar
 * and barcode button.
 */
public interface FisherySearchListener {

        void onSearchSelected(List<Fishery> items, int position, ProgressBar progress, Button viewBarcode);

}
