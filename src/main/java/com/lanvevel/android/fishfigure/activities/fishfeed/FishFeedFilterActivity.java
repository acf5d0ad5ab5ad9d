/*
 * Lets the user edit the feed filter options passed in the starting intent. The options are listed
 * through FishFeedFilterAdapter, and any activity result whose request code is a valid index into
 * filters replaces that entry via its fromIntent and redraws that one row. The update button
 * returns the whole array as RESULT_OK under the same "filters" key that FishFeedActivity reads.
 */
package com.lanvevel.android.fishfigure.activities.fishfeed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.common.collect.Range;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.LocationBaseActivity;
import com.lanvevel.android.fishfigure.adapters.recycler.FishFeedFilterAdapter;
import com.lanvevel.android.fishfigure.filter.type.FilterOption;
import com.lanvevel.android.fishfigure.views.decoration.divider.ItemDividerDecoration;

public final class FishFeedFilterActivity extends LocationBaseActivity {

  private static final String EXTRA_FILTERS = "filters";

  @Bind(R.id.ff_fishfeed_filter_items) protected RecyclerView viewItems;

  private FishFeedFilterAdapter adapter;
  FilterOption[] filters;

  public static Intent createIntent(final Context context, final FilterOption... filters) {
    // Only an explicit null array is refused; calling with no filters at all gives an empty array,
    // which passes.
    if (filters == null) {
      throw new IllegalStateException("Filters should not be null.");
    }

    // The array goes in as a Serializable, matching the getSerializableExtra reads here and in
    // FishFeedActivity.
    return new Intent(context, FishFeedFilterActivity.class).putExtra(EXTRA_FILTERS, filters);
  }

  @Override protected final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ff_activity_fishfeed_filter);

    filters = (FilterOption[]) getIntent().getSerializableExtra(EXTRA_FILTERS);

    adapter =
        new FishFeedFilterAdapter(filters, new FishFeedFilterListener(this));
    viewItems.setAdapter(adapter);

    viewItems.setLayoutManager(new LinearLayoutManager(this));
    viewItems.addItemDecoration(new ItemDividerDecoration(this));
    viewItems.setHasFixedSize(true);
  }

  @Override protected final void onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Request codes are treated as filter indices; with 4 filters, codes 0 to 3 are accepted and
    // anything else is ignored, so no index goes out of bounds.
    if (resultCode == RESULT_OK
        && Range.closedOpen(0, filters.length).contains(requestCode)) {
      // Update the filter from the given intent
      filters[requestCode] = filters[requestCode].fromIntent(data, getResources());

      // Notify the adapter of the change
      adapter.notifyItemChanged(requestCode);
    }
  }

  @OnClick(R.id.ff_fishfeed_filter_update) protected final void onViewUpdateClicked() {
    setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILTERS, filters));
    finish();
  }
}
