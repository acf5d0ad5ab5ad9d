package com.lanvevel.android.fishfigure.activities.selection;

import android.support.v7.widget.SearchView;

import com.lanvevel.android.fishfigure.holders.state.species.StringHolder;

/**
 * Posts the changed text (search) query as a sticky event.
 */
final class SearchQueryListener implements SearchView.OnQueryTextListener {

  final SpecieSelectionActivity activity;

  SearchQueryListener(final SpecieSelectionActivity activity) {

    this.activity = activity;
  }

  @Override
  public final boolean onQueryTextChange(final String query) {

    // The event is sticky, so subscribers that register later still get the latest query. Each
    // change replaces the previous StringHolder.
    activity.eventBus.postSticky(new StringHolder(query));
    return true;
  }

  @Override
  public final boolean onQueryTextSubmit(final String query) {

    // A submitted query filters the same way as a typed one.
    return onQueryTextChange(query);
  }
}
