/*
 * Fills a list from the local fishery store and keeps it current: populate runs on every resume
 * and on each enabled FlagHolder event received while started. A swipe or the initial
 * REFRESH_START message drives FisheryRefreshHandler. The host's editing, filtering and manual
 * flags decide how the adapter is set up, whether taps select, and whether the set-manually button
 * shows. A tap marks the item in the adapter and passes it to the delegate. Subclasses swap
 * getLayout, getLocalItems and getRemoteItems to show a different source with the same flow.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.lanvevel.android.common.lib.adapters.observers.EmptyStateObserver;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.adapters.arrays.FisherySelectionAdapter;
import com.lanvevel.android.fishfigure.filter.FisheryFilter;
import com.lanvevel.android.fishfigure.holders.state.flag.FlagHolder;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.views.design.TargetableSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every stored fishery. While the delegate is filtering, a FILTER_ALL entry sits at the
 * top. The host context must implement FisheryAllDelegate.
 */
public class FisherySelectionAllFragment
  extends FisherySelectionBaseFragment {

  protected final EventBus bus = EventBus.getDefault();
  /**
   * populate clears and refills this list in place, then notifies the adapter built from it in
   * onViewCreated.
   */
  protected final List<Fishery> items = new ArrayList<>();
  protected FisherySelectionAdapter adapter;
  /**
   * Holds a reference to this fragment; onDestroy removes its pending messages so none runs after
   * the fragment is gone.
   */
  private final FisheryRefreshHandler refresher = new FisheryRefreshHandler(this);
  protected FisheryAllDelegate delegate;
  @Bind(R.id.ff_fishery_selection_all_empty)
  protected TextView viewEmpty;
  @Bind(R.id.ff_fishery_selection_all_refresh)
  protected TargetableSwipeRefreshLayout viewRefresh;
  @Bind(R.id.ff_fishery_selection_all_list)
  protected ListView viewList;
  @Bind(R.id.ff_fishery_selection_set_manually_mode_on)
  protected Button viewSetManual;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // A host that does not implement FisheryAllDelegate fails here with ClassCastException.
    delegate = (FisheryAllDelegate) context;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    adapter = new FisherySelectionAdapter(getActivity(), items, !delegate.isEditing(), delegate.isFiltering());
    adapter.setSelectedItem(FisheryFilter.loadFishery(delegate.getPreselectedId()));
    adapter.registerDataSetObserver(EmptyStateObserver.create(viewEmpty, adapter));
    viewEmpty.setText(R.string.ff_fisheries_empty);
    viewRefresh.setOnRefreshListener(refresher);
    viewRefresh.setTarget(viewList);
    viewList.setAdapter(adapter);
    // In editing mode any earlier item click listener is removed, so taps stop selecting a
    // fishery.
    if (delegate.isEditing()) {
      viewList.setOnItemClickListener(null);
    }
    viewSetManual.setVisibility(delegate.canSetManually() ? View.VISIBLE : View.GONE);
    // trigger the initial refresh
    refresher.sendEmptyMessage(FisheryRefreshHandler.REFRESH_START);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registered only between onStart and onStop, so events posted while stopped are not delivered
    // here; onResume repopulates anyway.
    bus.register(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    populate(getLocalItems());
  }

  @Override
  public void onStop() {
    bus.unregister(this);
    super.onStop();
  }

  @Override
  public void onDestroy() {
    // A null token removes every pending message and callback on this handler.
    refresher.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  protected int getLayout() {
    return R.layout.ff_fragment_fishery_selection_all;
  }

  @SuppressWarnings("unused")
  public void onEvent(FlagHolder flagHolder) {
    // Events with enabled false are ignored and leave the list as it is.
    if (flagHolder.enabled) {
      populate(getLocalItems());
    }
  }

  @SuppressWarnings("unused")
  @OnItemClick(R.id.ff_fishery_selection_all_list)
  protected void onViewListItemSelected(int position) {
    // Indexes the adapter, where position 0 is FILTER_ALL while filtering.
    final Fishery fishery = (Fishery) adapter.getItem(position);
    // While filtering, tapping position 0 selects FILTER_ALL and hands it to the delegate like any
    // fishery.
    adapter.setSelectedItem(fishery);
    delegate.selectFishery(fishery);
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.ff_fishery_selection_set_manually_mode_on)
  protected void onViewSetManuallyClicked() {
    delegate.selectManually();
  }

  protected List<Fishery> getLocalItems() {
    return Fishery.queryAll(Fishery.class);
  }

  protected void getRemoteItems(FishFigureApi api, ServerRequestHandle handle, FisheryListCallback callback) {
    // The favourites subclass calls this and then starts its own favourites request with the same
    // handle and callback.
    api.getFisheries(new FisheriesFetchRequest(handle, api, callback));
  }

  /**
   * Refills in place. For example, with 3 stored fisheries while filtering, the list holds 4
   * entries, with FILTER_ALL at 0. An empty input while not filtering leaves the list empty and
   * shows the empty view.
   */
  protected void populate(List<Fishery> fisheries) {
    items.clear();
    if (delegate.isFiltering()) {
      items.add(Fishery.FILTER_ALL);
    }
    items.addAll(fisheries);
    adapter.notifyDataSetChanged();
  }
}
