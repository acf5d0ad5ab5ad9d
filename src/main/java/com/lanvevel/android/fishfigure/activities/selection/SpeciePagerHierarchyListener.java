/*
 * Replays onPageSelected for the pager's current page the first time a child view is added, so the
 * tab and refresh target get set once a page exists; later additions and all removals are ignored.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.view.View;
import android.view.ViewGroup;

final class SpeciePagerHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

  final SpecieSelectionActivity activity;

  private boolean attached;

  SpeciePagerHierarchyListener(final SpecieSelectionActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChildViewAdded(final View parent, final View child) {

    if (!attached) {
      attached = true;
      activity.pageChangeListener.onPageSelected(activity.viewPager.getCurrentItem());
    }
  }

  @Override
  public final void onChildViewRemoved(final View parent, final View child) {

  }
}
