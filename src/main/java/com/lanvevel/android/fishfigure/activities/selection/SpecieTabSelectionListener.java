package com.lanvevel.android.fishfigure.activities.selection;

import android.support.design.widget.TabLayout;

/**
 * Changes the pager's page to reflect the selected tab.
 */
final class SpecieTabSelectionListener implements TabLayout.OnTabSelectedListener {

  final SpecieSelectionActivity activity;

  SpecieTabSelectionListener(final SpecieSelectionActivity activity) {

    this.activity = activity;
  }

  @Override
  public final void onTabSelected(final TabLayout.Tab tab) {

    // The pager moves to the tab's position, so tab order and page order must stay aligned with
    // SpecieTabPageChangeListener.
    activity.viewPager.setCurrentItem(tab.getPosition());
  }

  @Override
  public final void onTabReselected(final TabLayout.Tab tab) {

  }

  @Override
  public final void onTabUnselected(final TabLayout.Tab tab) {

  }
}
