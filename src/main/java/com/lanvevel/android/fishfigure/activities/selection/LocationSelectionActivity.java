/*
 * Shows a list of regions to choose from, with pull-to-refresh, dividers between rows and a fast
 * scroller with a section indicator. onCreate reads the title, filtering and selected extras,
 * builds the adapter, and wires the refresh handler and the scroller to the list. extractRegion is
 * the static reader for the result Intent and loads a Region by its "result" id.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.adapters.recycler.LocationSelectionAdapter;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.views.design.TargetableSwipeRefreshLayout;
import com.lanvevel.android.fishfigure.views.decoration.divider.ItemDividerDecoration;

public final class LocationSelectionActivity extends BaseServiceActivity {
    @Bind(R.id.ff_location_selection_refresh)
    protected TargetableSwipeRefreshLayout viewRefresh;
    @Bind(R.id.ff_location_selection_items)
    protected RecyclerView viewItems;
    @Bind(R.id.ff_location_selection_scroller)
    protected xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller viewScroller;
    @Bind(R.id.ff_location_selection_indicator)
    protected xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator viewIndicator;

    /**
     * Serves both as the refresh listener and as a message handler; its pending messages are
     * removed in onDestroy.
     */
    final CountriesHandler refreshHandler = new CountriesHandler(this);
    LocationSelectionAdapter adapter;
    boolean filtering;

    public static Region extractRegion(Intent data) {
        return Region.load(Region.class, data.getLongExtra("result", 0));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_activity_location_selection);
        setTitle(getIntent().getIntExtra("title", -1));

        filtering = getIntent().getBooleanExtra("filtering", false);

        adapter = new LocationSelectionAdapter(getResources(), filtering, new LocationSelectionListener(this));

        viewRefresh.setOnRefreshListener(refreshHandler);
        viewRefresh.setTarget(viewItems);

        viewItems.setAdapter(adapter);
        viewItems.setLayoutManager(new LinearLayoutManager(this));
        viewItems.addItemDecoration(new ItemDividerDecoration(this));
        viewItems.setHasFixedSize(true);

        viewScroller.setRecyclerView(viewItems);
        viewScroller.setSectionIndicator(viewIndicator);
        // The scroller needs the list's scroll events to move its handle, so its listener is added
        // to the list.
        viewItems.addOnScrollListener(viewScroller.getOnScrollListener());

        // The extra is read as a Serializable Long, so when it is missing the value is null and no
        // region is selected.
        Long regionId = (Long) getIntent().getSerializableExtra("selected");
        // While filtering, an id equal to FILTER_GLOBAL's remote id selects that constant instead
        // of loading a row; any other id is loaded as a Region.
        adapter.setSelectedRegion(regionId == null ? null : filtering && regionId == Region.FILTER_GLOBAL.getRemoteId() ?
                Region.FILTER_GLOBAL : Region.load(Region.class, regionId));
        // Queues message 1, so the handler acts on it only after onCreate returns.
        refreshHandler.sendEmptyMessage(1);
    }

    @Override
    protected final void onDestroy() {
        // Clears any queued message so the handler does not act on a destroyed activity.
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
