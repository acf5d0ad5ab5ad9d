/*
 * Requests the next older page when the list's end comes within about one item of the visible
 * window. For example, with 20 items (lastItem 19), 5 children and first visible position 13, 19 -
 * 5 = 14 is at most 14, so LOAD_MORE is sent; while a load is under way no request is made.
 */
package com.lanvevel.android.fishfigure.activities.fishfeed;

import android.support.v7.widget.RecyclerView;

final class FishFeedScrollListener extends RecyclerView.OnScrollListener {

  final FishFeedHandler handler;

  private int lastItem;
  private int lastCount = 0;
  private int childCount;
  private int firstVisible;

  FishFeedScrollListener(final FishFeedHandler handler) {
    this.handler = handler;
  }

  @Override public final void onScrolled(final RecyclerView view, final int dx, final int dy) {
    childCount = view.getChildCount();
    lastItem = handler.activity.layoutManager.getItemCount();
    lastItem--;
    firstVisible = handler.activity.layoutManager.findFirstVisibleItemPosition();

    if (handler.loadingMore) {
      if (lastItem > lastCount + 1) {
        lastCount = lastItem;
      }
    } else if (lastItem - childCount <= firstVisible + 1) {
      handler.requestPage(FishFeedAction.LOAD_MORE);
    }
  }
}
