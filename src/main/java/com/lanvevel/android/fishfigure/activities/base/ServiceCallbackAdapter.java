package com.lanvevel.android.fishfigure.activities.base;

import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.services.FishFigureService;
import com.lanvevel.android.fishfigure.services.ServiceBinder;

/**
 * Convenience callback that, once the service is bound, hands the service's API and session
 * handler to {@link #onServerReady(FishFigureApi, ServerRequestHandle)}.
 */

public abstract class ServiceCallbackAdapter implements ServiceBoundCallback {

  final BaseServiceActivity activity;

  public ServiceCallbackAdapter(BaseServiceActivity activity) {
    this.activity = activity;
  }

  /**
   * Final, so subclasses implement only onServerReady. Both values come from the same binder's
   * service.
   */
  @Override public final void onServiceBound(ServiceBinder binder) {
    onServerReady(FishFigureService.getApiService(binder.service),
        FishFigureService.getSessionHandler(binder.service));
  }

  /**
   * Called once the service is bound.
   *
   * @param apiService The service's API for server calls.
   * @param callHandle The service's session handler.
   */
  public abstract void onServerReady(FishFigureApi apiService, ServerRequestHandle callHandle);
}
