/*
 * Hands the bound FishFigureService binder to a ManagedMediaService and opens its latch when the
 * connection is made.
 */
package com.lanvevel.android.fishfigure.managed.media;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lanvevel.android.fishfigure.services.ServiceBinder;

final class MediaServiceConnection implements ServiceConnection {
    final ManagedMediaService mediaService;

    MediaServiceConnection(final ManagedMediaService service) {
        super();
        this.mediaService = service;
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {
        this.mediaService.binder = (ServiceBinder) service;
        // Counted down after binder is stored, so the waiting cleanup sees the binder.
        this.mediaService.connectedLatch.countDown();
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        // Cleared on disconnect.
        mediaService.binder = null;
    }
}
