package com.lanvevel.android.fishfigure.activities.fishfeed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.responses.fishing.FishFeedResponse;

import java.util.Collection;

/**
 * Runs refresh and paging as messages on the main thread. A refresh prepends newer entries, and a
 * load-more appends older ones.
 */
final class FishFeedHandler extends Handler implements SwipeRefreshLayout.OnRefreshListener {

  private boolean refreshing;
  boolean loadingMore;

  // Requests more items when the list is scrolled near its end
  final RecyclerView.OnScrollListener scrollListener = new FishFeedScrollListener(this);

  final FishFeedActivity activity;

  // Bounds of the IDs loaded so far, used for paging
  private long oldestId = Long.MAX_VALUE;
  /**
   * Zero means nothing has been loaded yet.
   */
  private long newestId;

  FishFeedHandler(final FishFeedActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public final void handleMessage(final Message msg) {
    final FishFeedResponse response = (FishFeedResponse) msg.obj;
    // The message code is one less than the action value; dispatch subtracts the 1 and it is
    // added back here.
    switch (msg.what + 1) {
      case FishFeedAction.REFRESH:
        // Tell the user we're working on it
        if (!refreshing) {
          activity.viewRefresh.setRefreshing(refreshing = true);
          // Passing null asks for the newest page when nothing is loaded.
          fetch(true, newestId == 0 ? null : newestId);
        }
        break;

      case FishFeedAction.REFRESH_DONE:
        // Stop everything the view is loading
        activity.viewRefresh.setRefreshing(refreshing = false);

        // Take on the simplest aproach; ignore the existing items
        activity.items.addAll(0, response.getItems());
        final Collection filteredRefresh = Collections2.filter(response.getItems(), Predicates.and(activity.filters));
        activity.filteredItems.addAll(0, filteredRefresh);

        activity.adapter.notifyItemRangeInserted(0, filteredRefresh.size());
        break;

      case FishFeedAction.LOAD_MORE:
        // Tell the user we're working on it
        if (!loadingMore) {
          activity.adapter.setRefreshing(loadingMore = true);
          // Asks for entries just below the oldest one held, e.g. oldest 120 asks up to 119.
          fetch(false, oldestId - 1);
        }
        break;

      case FishFeedAction.LOAD_MORE_DONE:
        // Stop everything from being loaded
        activity.adapter.setRefreshing(loadingMore = false);
        activity.items.addAll(response.getItems());

        // Notify everything that there's some items to show
        final int insertAt = activity.filteredItems.size();
        final Collection filteredPaging = Collections2.filter(response.getItems(), Predicates.and(activity.filters));
        activity.filteredItems.addAll(filteredPaging);
        activity.adapter.notifyItemRangeInserted(insertAt, filteredPaging.size());
        break;

      default:
        // Unknown action codes throw.
        throw new RuntimeException("Not handled " + msg.what);
    }

    // Bounds move only on real responses with items, so request messages and failures leave them
    // unchanged.
    if (response != FishFeedResponse.EMPTY && response.getCount() > 0) {
      // Remember the ID bounds for paging
      newestId = Math.max(newestId, response.getMax());
      oldestId = Math.min(oldestId, response.getMin());
    }
  }

  @Override public final void onRefresh() {
    if (!refreshing) {
      requestPage(FishFeedAction.REFRESH);
    }
  }

  /**
   * A request is sent as an EMPTY response so the bounds update above skips it.
   */
  public final void requestPage(final int type) {
    dispatch(type, FishFeedResponse.EMPTY);
  }

  public final void dispatch(final int type, final FishFeedResponse response) {
    sendMessage(Message.obtain(this, type - 1, response));
  }

  /**
   * since selects a newer-than-anchor refresh; otherwise it pages back from the anchor.
   */
  private void fetch(final boolean since, final Long anchor) {
    activity.runWhenBound(new ServiceCallbackAdapter(activity) {
      @Override public void onServerReady(final FishFigureApi server,
          final ServerRequestHandle requestHandle) {
        if (since) {
          server.getFishFeedSince(anchor,
              new FishFeedSinceCallback(requestHandle, server, activity, anchor));
        } else {
          server.getFishFeedTo(anchor, new FishFeedToCallback(requestHandle, server, activity,
              anchor));
        }
      }
    });
  }
}
