/*
 * Binder handed to bound clients, exposing the service instance and a check for pending sync work.
 */
package com.lanvevel.android.fishfigure.services;

import android.os.Binder;

public final class ServiceBinder extends Binder {

    public final FishFigureService service;

    public ServiceBinder(FishFigureService service) {
        this.service = service;
    }

    /**
     * Idle means the sync thread is not running and the queue is empty.
     */
    public final boolean isIdle() {
        return !this.service.syncThread.isRunning() && this.service.syncQueue.isEmpty();
    }

}
