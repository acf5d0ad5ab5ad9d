package com.lanvevel.android.fishfigure.activities.base;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.MotionEvent;

import com.lanvevel.android.fishfigure.services.FishFigureService;
import com.lanvevel.android.fishfigure.services.ServiceBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity for activities that use the FishFigure service. The service is bound when the
 * activity is created and unbound when it is destroyed. Callbacks passed to
 * {@link #runWhenBound(ServiceBoundCallback)} run as soon as the service is bound.
 *
 * @see ServiceBoundCallback
 * @see ServiceBinder
 * @see FishFigureService
 */

public abstract class BaseServiceActivity extends LocationBaseActivity {

  /**
   * Callbacks waiting for the service to be bound.
   */
  final List<ServiceBoundCallback> pendingCallbacks = new ArrayList<>();
  /**
   * Handles the service's lifecycle, retrieving a {@link ServiceBinder} when the service is
   * connected.
   */
  private final ServiceConnection serviceConnection = new ServiceConnectionHandler(this);
  /**
   * Set and cleared by ServiceConnectionHandler. It is null whenever the service is not connected.
   */
  public ServiceBinder serviceBinder;
  boolean serviceBound;
  /**
   * While set, all touch events are swallowed.
   */
  public boolean touchLocked;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    bindService(FishFigureService.getStartIntent(this), serviceConnection, Context.BIND_AUTO_CREATE);
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    // Skipped after onServiceDisconnected, which already set serviceBound to false.
    if (serviceBound) {
      unbindService(serviceConnection);
      serviceBound = false;
    }
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // Returning true marks the event as consumed, so no view receives it.
    return touchLocked || super.dispatchTouchEvent(ev);
  }

  /**
   * Runs the callback immediately if the service is bound, otherwise queues it in
   * {@link #pendingCallbacks} until the service is bound.
   */
  public final void runWhenBound(ServiceBoundCallback callback) {
    // When bound, the callback runs now on the caller's thread. Otherwise onServiceConnected runs
    // queued callbacks in the order they were added.
    if (serviceBound) {
      callback.onServiceBound(serviceBinder);
    } else {
      pendingCallbacks.add(callback);
    }
  }

  public final void resetReadTimeout() {
    // Does nothing while the service is not connected.
    if (serviceBinder != null) {
      FishFigureService.resetReadTimeout(serviceBinder.service);
    }
  }
}
