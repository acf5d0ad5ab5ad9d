/*
 * Android calls this when the activity's bound service connects or drops. It writes the binder and
 * the bound flag into the activity and runs the callbacks that were queued before binding.
 */
package com.lanvevel.android.fishfigure.activities.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanvevel.android.fishfigure.services.ServiceBinder;

import java.util.Iterator;

/**
 * Tracks the service connection of a {@link BaseServiceActivity} and runs its pending callbacks
 * once the service is connected.
 */
final class ServiceConnectionHandler implements ServiceConnection {

  final BaseServiceActivity activity;

  ServiceConnectionHandler(BaseServiceActivity activity) {
    this.activity = activity;
  }

  @Override public final void onServiceConnected(final ComponentName name, final IBinder service) {
    activity.serviceBinder = (ServiceBinder) service;
    // The flag is set before the loop, so a callback that calls runWhenBound runs at once instead
    // of adding to the list being iterated.
    activity.serviceBound = true;
    for (Iterator<ServiceBoundCallback> i = activity.pendingCallbacks.iterator(); i.hasNext(); ) {
      i.next().onServiceBound(activity.serviceBinder);
      // Each callback is removed through the iterator after it runs, so none runs twice and the
      // queue ends empty.
      i.remove();
    }
  }

  @Override public final void onServiceDisconnected(final ComponentName name) {
    activity.serviceBound = false;
    activity.serviceBinder = null;
  }
}
