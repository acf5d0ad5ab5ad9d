/*
 * Delivers a feed server result to the activity's FishFeedHandler on the UI thread via onUi, as a
 * message tagged with the action getType returns. A failure sends FishFeedResponse.EMPTY under
 * that same action, so the handler still ends its refresh or load-more state while leaving its
 * paging ID bounds unchanged.
 */
package com.lanvevel.android.fishfigure.activities.fishfeed;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.BaseCallback;
import com.lanvevel.android.fishfigure.server.ui.ActivityCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.responses.fishing.FishFeedResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

abstract class FishFeedCallback extends BaseCallback {

  /**
   * The completion action sent with every result: REFRESH_DONE in the since callback and
   * LOAD_MORE_DONE in the to callback.
   */
  protected abstract int getType();

  public FishFeedCallback(final ServerRequestHandle requestHandle,
      final FishFigureApi server, final FishFeedActivity activity) {
    super(requestHandle, server);

    attach(activity);
  }

  @Override public void onSuccess(final Object data, final Response response) {
    final FishFeedResponse feedResponse = (FishFeedResponse) data;
    onUi(new ActivityCallback() {
      @Override public void accept(final BaseServiceActivity activity) {
        ((FishFeedActivity) activity).handler.dispatch(getType(), feedResponse);
      }
    });
  }

  @Override public final void onFailure(final RetrofitError error,
      final ServerErrorResponse errorResponse) {
    onUi(new ActivityCallback() {
      @Override public void accept(final BaseServiceActivity activity) {
        ((FishFeedActivity) activity).handler.dispatch(getType(), FishFeedResponse.EMPTY);
      }
    });
  }
}
