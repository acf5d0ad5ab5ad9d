/*
 * Handles the request for older items, reporting as LOAD_MORE_DONE; retry reuses the same id,
 * which the handler passes as one less than the oldest loaded id.
 */
package com.lanvevel.android.fishfigure.activities.fishfeed;

import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

final class FishFeedToCallback extends FishFeedCallback {

  private final long id;

  public FishFeedToCallback(final ServerRequestHandle requestHandle, final FishFigureApi server,
      final FishFeedActivity activity, final long id) {
    super(requestHandle, server, activity);

    this.id = id;
  }

  @Override public final void retry(final FishFigureApi server) {
    server.getFishFeedTo(id, this);
  }

  @Override protected final int getType() {
    return FishFeedAction.LOAD_MORE_DONE;
  }
}
