package com.lanvevel.android.fishfigure.fragments.selection.fishery;

/**
 * Adds showNextPage to the all-fisheries delegate.
 */
public interface FisherySelectionDelegate extends FisheryAllDelegate {
    void showNextPage();
}
