/*
 * Holds a model and a sync action until the activity's service is bound, then hands both to
 * FishFigureService.enqueueSync with the bound service. Passing it to runWhenBound defers the
 * enqueue until binding.
 */
package com.lanvevel.android.fishfigure.activities.base;

import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.base.sync.SyncableModel;
import com.lanvevel.android.fishfigure.services.FishFigureService;
import com.lanvevel.android.fishfigure.services.ServiceBinder;

/**
 * Queues a sync action for a model once the service is bound.
 */

public final class SyncActionCallback implements ServiceBoundCallback {

  private final SyncableModel model;
  private final SyncAction action;

  public SyncActionCallback(SyncableModel model, SyncAction action) {
    this.model = model;
    this.action = action;
  }

  @Override public final void onServiceBound(ServiceBinder binder) {
    FishFigureService.enqueueSync(binder.service, model, action);
  }
}
