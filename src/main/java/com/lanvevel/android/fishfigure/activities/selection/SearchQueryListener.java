package com.lanvevel.android.fishfigure.activities.selection;

import android.support.v7.widget.dw;

import com.lanvevel.android.fishfigure.holders.state.species.StringHolder;

/**
 * Posts the changed text (search) query as a sticky event.
 */
final class SearchQueryListener implements dw {

  final SpecieSelectionActivity activity;

  SearchQueryListener(final SpecieSelectionActivity activity) {

    this.activity = activity;
  }

  @Override
  public final boolean a(final String query) {

    // The event is sticky, so subscribers that register later still get the latest query. Each
    // change replaces the previous StringHolder.
    activity.eventBus.postSticky(new StringHolder(query));
    return true;
  }
}
