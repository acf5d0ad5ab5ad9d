/*
 * Shows a paged feed of logbooks in a pull-to-refresh list. items holds every logbook loaded so
 * far, while filteredItems holds only those passing all current filters and is the list the
 * adapter displays; FishFeedHandler fills both as pages arrive and sends the adapter its change
 * notices. The filter menu opens FishFeedFilterActivity with the current filter array under
 * request code 1, and the array it returns replaces filters before filteredItems is rebuilt from
 * items.
 */
package com.lanvevel.android.fishfigure.activities.fishfeed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;

import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.lanvevel.android.common.lib.adapters.observers.EmptyStateObserver;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.adapters.recycler.FishFeedAdapter;
import com.lanvevel.android.fishfigure.filter.FisheryFilter;
import com.lanvevel.android.fishfigure.filter.RegionFilter;
import com.lanvevel.android.fishfigure.filter.SpecieFilter;
import com.lanvevel.android.fishfigure.filter.TimePeriodFilter;
import com.lanvevel.android.fishfigure.filter.type.FilterOption;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.views.decoration.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public final class FishFeedActivity extends BaseServiceActivity {

  @Bind(R.id.ff_fishfeed_refresh) protected SwipeRefreshLayout viewRefresh;
  @Bind(R.id.ff_fishfeed_list) protected RecyclerView viewList;
  @Bind(R.id.ff_fishfeed_empty) protected TextView viewEmpty;

  /**
   * Created with this activity, it is the swipe listener, owns the scroll listener and receives
   * every server result the feed callbacks dispatch.
   */
  final FishFeedHandler handler = new FishFeedHandler(this);
  final List<Logbook> items = new ArrayList<>();
  final List<Logbook> filteredItems = new ArrayList<>();

  FishFeedAdapter adapter;
  LinearLayoutManager layoutManager;
  /**
   * Joined with Predicates.and, so a logbook is shown only when every option accepts it; assigned
   * in onCreate before any page can arrive.
   */
  FilterOption[] filters;

  @Override protected final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ff_activity_fishfeed);

    // Fill in the list of filters
    filters =
        new FilterOption[] { SpecieFilter.createDefault(getResources()),
            TimePeriodFilter.createDefault(getResources()),
            RegionFilter.createDefault(getResources()),
            FisheryFilter.createDefault(getResources()) };

    viewRefresh.setOnRefreshListener(handler);

    adapter = new FishFeedAdapter(this, filteredItems);
    adapter.registerAdapterDataObserver(EmptyStateObserver.create(viewEmpty, adapter));

    layoutManager = new LinearLayoutManager(this);
    viewList.setAdapter(adapter);
    viewList.setLayoutManager(layoutManager);
    viewList.addOnScrollListener(handler.scrollListener);
    viewList.addItemDecoration(new ItemSpacingDecoration(getResources()));
    viewList.setHasFixedSize(true);

    viewEmpty.setText(R.string.ff_fishfeed_empty);
  }

  @Override protected final void onDestroy() {
    // Drops queued feed messages so none is handled after the activity's views are gone.
    handler.removeCallbacksAndMessages(null);

    super.onDestroy();
  }

  @Override protected final void onResume() {
    super.onResume();

    // Loads only while nothing is held yet, so the first resume fetches the feed, later resumes
    // keep what is loaded, and a first load that returned nothing is tried again on the next
    // resume.
    if (items.isEmpty()) {
      handler.requestPage(FishFeedAction.REFRESH);
    }
  }

  @Override protected final void onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK && requestCode == 1) {
      filters = (FilterOption[]) data.getSerializableExtra("filters");

      // Update the list of items
      filteredItems.clear();
      // Rebuilt in full from items rather than patched; with 10 loaded logbooks of which 3 pass,
      // filteredItems becomes those 3, and notifyDataSetChanged is used because positions shift
      // arbitrarily.
      filteredItems.addAll(Collections2.filter(items, Predicates.and(filters)));
      adapter.notifyDataSetChanged();
    }
  }

  @Override public final boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.filter, menu);
    return true;
  }

  @Override public final boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      case R.id.ff_menu_filter:
        startActivityForResult(FishFeedFilterActivity.createIntent(this, filters), 1);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
