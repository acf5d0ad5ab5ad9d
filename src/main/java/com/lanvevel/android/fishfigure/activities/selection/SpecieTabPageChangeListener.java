package com.lanvevel.android.fishfigure.activities.selection;

import android.support.v4.view.ViewPager;

import com.lanvevel.android.fishfigure.adapters.items.SpecieSelectionType;

/**
 * Selects the tab of the shown page and points the refresh layout at that page, allowing
 * refreshes only while the pager is idle.
 */
final class SpecieTabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

  final SpecieSelectionActivity activity;

  SpecieTabPageChangeListener(final SpecieSelectionActivity activity) {

    this.activity = activity;
  }

  @Override
  public final void onPageSelected(int position) {
    // Page positions index SpecieSelectionType.values(), and each page is looked up by its
    // constant's name, so page order must follow enum order.
    activity.viewTabs.getTabAt(position).select();
    activity.viewRefresh.setTarget(activity.viewPager.findViewWithTag(
        SpecieSelectionType.values()[position].name()
    ));
  }

  @Override
  public final void onPageScrollStateChanged(int state) {

    activity.viewRefresh.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
  }
}
