package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.widget.Button;
import android.widget.ProgressBar;

import com.lanvevel.android.fishfigure.models.fishery.Fishery;

import java.util.List;

/**
 * Called when a search has found its results, with the category searched in. It also receives the
 * progress bar and search button.
 */
public interface FisherySearchListener {

        void onSearchFinished(List<Fishery> results, int category, ProgressBar loader, Button searchButton);

}
