package com.lanvevel.android.fishfigure.activities.base;

import com.lanvevel.android.fishfigure.services.ServiceBinder;

/**
 * Callback that is run once the activity's service is bound.
 *
 * @see ServiceBinder
 */
public interface ServiceBoundCallback {
  /**
   * Called either immediately or later from onServiceConnected, always with a connected binder.
   */
  void onServiceBound(ServiceBinder binder);
}
