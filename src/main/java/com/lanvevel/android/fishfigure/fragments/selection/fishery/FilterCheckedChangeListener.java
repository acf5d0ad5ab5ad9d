/*
 * Turns a radio group selection into the owning fragment's active filter and 1-based category,
 * then asks that fragment to react.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.widget.RadioGroup;

final class FilterCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
  final FisherySelectionAddNewInputFragment fragment;

  FilterCheckedChangeListener(FisherySelectionAddNewInputFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    int index = group.indexOfChild(group.findViewById(checkedId));
    // Checking the third button gives index 2, category 3 and filters[2].
    fragment.sectionCategory = index + 1;
    fragment.filterActive = fragment.filters[index];
    fragment.onActiveFilterChanged();
  }
}
