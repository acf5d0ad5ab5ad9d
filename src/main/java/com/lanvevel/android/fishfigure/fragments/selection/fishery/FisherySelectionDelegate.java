package com.lanvevel.android.fishfigure.fragments.selection.fishery;

/**
 * Adds finishRefresh to the all-fisheries delegate.
 */
public interface FisherySelectionDelegate extends FisheryAllDelegate {
    void finishRefresh();
}
