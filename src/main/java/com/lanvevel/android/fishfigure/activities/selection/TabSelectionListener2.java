package com.lanvevel.android.fishfigure.activities.selection;

import android.support.design.widget.au;
import android.support.design.widget.ax;

/**
 * Changes the pager's page to reflect the selected tab.
 */
final class TabSelectionListener2 implements au {

  final SpecieSelectionActivity activity;

  TabSelectionListener2(final SpecieSelectionActivity activity) {

    this.activity = activity;
  }

  @Override
  public final void a(final ax tab) {

    // The pager moves to the value in tab.e, so tab order and page order must stay aligned with
    // TabPageChangeListener2.
    activity.viewPager.setCurrentItem(tab.e);
  }

  @Override
  public final void a() {

  }

  @Override
  public final void b(final ax tab) {

  }
}
