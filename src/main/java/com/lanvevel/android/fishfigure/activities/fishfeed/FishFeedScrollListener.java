package com.lanvevel.android.fishfigure.activities.fishfeed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.dc;

/**
 * Asks for the next page when the list is scrolled near its end.
 */
final class FishFeedScrollListener extends dc {

  final FishFeedHandler handler;

  private int lastItem;
  private int lastCount = 0;
  private int childCount;
  private int firstVisible;

  FishFeedScrollListener(final FishFeedHandler handler) {
    this.handler = handler;
  }

  @Override public final void a(final RecyclerView view) {
    childCount = view.getChildCount();
    lastItem = handler.activity.layoutManager.q_2 != null
        ? handler.activity.layoutManager.q_2.getAdapter() != null
            ? handler.activity.layoutManager.q_2.getAdapter().a() : 0 : 0;
    // The index of the last item; it is -1 when the count falls back to 0.
    lastItem--;
    firstVisible = handler.activity.layoutManager.j();

    if (handler.loadingMore) {
      if (lastItem > lastCount + 1) {
        lastCount = lastItem;
      }
    } else if (lastItem - childCount <= firstVisible + 1) {
      handler.requestPage(FishFeedAction.LOAD_MORE);
    }
  }
}
