package com.lanvevel.android.fishfigure.activities.selection;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.holders.state.species.SpeciesFlagHolder;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

import java.util.Collections;
import java.util.List;

/**
 * Sporadically sets the swiperefreshlayout of the species selection activity loading, or starts
 * model loading from the server.
 */
final class SpeciesHandler extends Handler implements SwipeRefreshLayout.OnRefreshListener {

  final SpecieSelectionActivity activity;

  /**
   * True if the activity is likely to be waiting for a server response before terminating
   * a refreshing animation.
   */
  private boolean loading;

  SpeciesHandler(final SpecieSelectionActivity activity) {

    this.activity = activity;
  }

  @Override
  public final void handleMessage(final Message message) {

    switch (message.what) {

      case 1: // start loading the species unless a load is already running
        if (!loading) {

          // The loading flag drops repeated load requests until message 2 arrives, whether the
          // request succeeded or failed.
          activity.viewRefresh.setRefreshing(loading = true);
          activity.runWhenBound(new ServiceCallbackAdapter(activity) {
            public final void onServerReady(
                final FishFigureApi accessor, final ServerRequestHandle requestHandle
            ) {
              accessor.getSpecies(new SpeciesRequest(requestHandle, accessor, activity));
            }
          });
        }
        break;

      case 2: // tell the adapter we have data to display; either potentially hit or miss
        activity.viewRefresh.setRefreshing(loading = false);

        // value will be null if the request failed
        if (message.obj != null) {
          // This unchecked cast relies on deliverSpecies putting only a List<Specie> or null into
          // obj.
          activity.eventBus.post(new SpeciesFlagHolder(true, (List<Specie>) (message.obj)));
        } else {
          // Failure posts a false flag with an empty list rather than null, so subscribers need no
          // null check.
          activity.eventBus.post(new
              SpeciesFlagHolder(false, Collections.<Specie>emptyList()));
        }
        break;
      default:
        throw new RuntimeException("Not handled " + message.what);
    }
  }

  @Override
  public final void onRefresh() {

    // Goes through message 1 so the loading check runs on this handler's thread.
    if (!loading) {
      sendEmptyMessage(1);
    }
  }

  /**
   * Returns the list of species when the server responds
   */
  public final void deliverSpecies(final List<Specie> species) {

    // May be called from another thread. The list crosses over as message 2, and null marks a
    // failed request.
    sendMessage(obtainMessage(2, species));
  }
}
