package com.lanvevel.android.fishfigure.activities.selection;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Sporadically sets the swiperefreshlayout of the single selection activity loading, or starts
 * model loading from the server.
 */
final class RefreshHandler extends Handler implements SwipeRefreshLayout.OnRefreshListener {

  final SingleSelectionActivity activity;

  /**
   * True if the activity is likely to be waiting for a server response before terminating
   * a refreshing animation.
   */
  private boolean refreshing;

  RefreshHandler (final SingleSelectionActivity activity) {

    this.activity = activity;
  }

  @Override
  public final void handleMessage(final Message message) {

    switch (message.what) {
      // Message 1 starts one server load. The refreshing flag drops repeats until message 2 clears
      // it, so loads never overlap.
      case 1:
        if (!refreshing) {

          activity.viewRefresh.setRefreshing(refreshing = true);
          activity.runWhenBound(new ModelLoadTask(this));
        }
        break;
      case 2:
        activity.viewRefresh.setRefreshing(refreshing = false);
        break;
      default:
        throw new RuntimeException("Not handled " + message.what);
    }
  }

  /**
   * Goes through message 1 so the refreshing check and the load start both run on this handler's
   * thread.
   */
  @Override
  public final void onRefresh() {

    if (!refreshing) {
      sendEmptyMessage(1);
    }
  }
}
