/*
 * When the server connection is ready, creates a throwaway instance of the mode's model class and
 * asks it to request that type's entities, with a SingleSelectionRequest receiving the results for
 * the single selection activity; RefreshHandler queues it through runWhenBound.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

final class ModelLoadTask extends ServiceCallbackAdapter {

  final RefreshHandler refreshHandler;

  ModelLoadTask (final RefreshHandler refreshHandler) {
    super(refreshHandler.activity);
    this.refreshHandler = refreshHandler;
  }

  @Override
  public final void onServerReady(
      final FishFigureApi api, final ServerRequestHandle requestHandle
  ) {
    final BaseNonSyncableModel model;
    try {
      // Reflection needs an accessible no-argument constructor; any failure here is rethrown
      // unchecked.
      model = refreshHandler.activity.mode.modelClass.newInstance();
    } catch (final Exception e) {
      throw new RuntimeException(e);
    }
    model.requestEntities(api, new SingleSelectionRequest<>(
        requestHandle, api, refreshHandler.activity, refreshHandler.activity.mode.modelClass
    ));
  }
}
