/*
 * Handles the request for items newer than an id, reporting as REFRESH_DONE, and retry repeats
 * getFishFeedSince with the same id. The id is a Long because the first refresh passes null when
 * no items are known yet.
 */
package com.lanvevel.android.fishfigure.activities.fishfeed;

import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

final class FishFeedSinceCallback extends FishFeedCallback {

  private final Long id;

  public FishFeedSinceCallback(final ServerRequestHandle requestHandle,
      final FishFigureApi server, final FishFeedActivity activity, final Long id) {
    super(requestHandle, server, activity);

    this.id = id;
  }

  @Override public final void retry(final FishFigureApi server) {
    server.getFishFeedSince(id, this);
  }

  @Override protected final int getType() {
    return FishFeedAction.REFRESH_DONE;
  }
}
