package com.lanvevel.android.fishfigure.services;

import android.util.Log;

import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.base.sync.SyncListener;
import com.lanvevel.android.fishfigure.models.base.sync.SyncableModel;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.server.errors.ErrorResult;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Takes one model at a time from the service's syncQueue and waits for its sync callback before
 * polling the next one.
 */
class SyncThread extends Thread {

    final FishFigureService service;
    private volatile boolean running;

    public SyncThread(FishFigureService service) {
        super(SyncThread.class.getSimpleName());
        this.service = service;
    }

    @Override
    public void run() {
        // Also set in start(), so isRunning is already true before run begins.
        this.running = true;
        while (this.service.syncQueue.size() > 0) {
            // A cancelled thread stops here; its model is back in the queue for the next one.
            if (!this.running) {
                break;
            }

            final SyncableModel model = this.service.syncQueue.poll();
            // The size check and poll are separate, so another consumer can empty the queue in
            // between.
            if (model == null) {
                break;
            }

            model.setApiClientTimeout(this.service);

            // The latch turns the asynchronous sync into a blocking step; done decides whether
            // markSynced runs.
            final CountDownLatch latch = new CountDownLatch(1);
            final AtomicBoolean done = new AtomicBoolean(false);

            // Media whose logbook exists but has remote id 0 is not sent: the latch is released at
            // once and done stays false. Neither is a model queued twice and already synced
            // through its first entry: it has no action left.
            boolean okToGo = model.getSyncAction() != null && !(model instanceof Media && ((Media) model).getLogbook() != null && ((Media) model).getLogbook().getRemoteId() == 0);

            if (okToGo) {
                model.sync(FishFigureService.getApiService(this.service), model.getSyncAction(), FishFigureService.getSessionHandler(this.service), new SyncListener() {
                    @Override
                    public void success() {
                        // After a logbook uploads, its remote id is copied to the logbook of queued
                        // Media (media without a logbook is passed over) and to any other queued
                        // copy of it.
                        if (model instanceof Logbook) {
                            final Logbook logbook = (Logbook)model;
                            for (final Object syncable : service.syncQueue) {
                                if (syncable instanceof Media && ((Media)syncable).getLogbook() != null && ((Media)syncable).getLogbook().getId().equals(logbook.getId())) {
                                    ((Media)syncable).getLogbook().setRemoteId(logbook.getRemoteId());
                                }
                                if (syncable instanceof Logbook && ((Logbook)syncable).getId().equals(logbook.getId())) {
                                    ((Logbook)syncable).setRemoteId(logbook.getRemoteId());
                                }
                            }
                        }

                        done.set(true);
                        latch.countDown();
                    }

                    @Override
                    public void failure(ErrorResult error) {
                        Log.w(getName(), String.format(Locale.ENGLISH, "Failed to sync %1$s due to %2$s", model, error));
                        model.markSyncFailed();

                        // More than 10 failures drops the model: it is neither requeued nor marked
                        // synced.
                        if (model.getSyncFailures() > 10) {
                            Log.w(getName(), String.format(Locale.ENGLISH, "Skipping %1$s on maximum retries", model));
                        } else {
                            switch (error.kind) {
                                case REMOVED:
                                    Log.w(getName(), "Marking removed model for deletion");
                                    // The action becomes DELETE and done is set, so markSynced
                                    // runs for the model.
                                    model.setSync(SyncAction.DELETE);
                                    done.set(true);
                                    break;

                                case NETWORK:
                                    Log.w(getName(), "Terminating to retry later");
                                    // The model is requeued after cancel, so a later restartSync
                                    // thread picks it up.
                                    cancel();
                                    service.syncQueue.offer(model);
                                    break;

                                default:
                                    // Requeue for another attempt
                                    service.syncQueue.offer(model);
                                    break;
                            }
                        }

                        // Reached on every failure path; without it the latch.await() below would
                        // block.
                        latch.countDown();
                    }
                });
            } else {
                latch.countDown();
            }

            try {
                // An interrupt from cancel ends the wait early; the model is then handled using
                // the current value of done.
                latch.await();
            } catch (InterruptedException e) {
                ErrorLogger.logError(e, FishFigureService.TAG, null);
            }

            if (done.get()) {
                model.markSynced();
            }

            if (model instanceof Media) {
                FishFigureService.resetReadTimeout(this.service);
            }
        }

        final boolean cancelled = !this.running;
        this.running = false;
        // Covers items offered after the last size check; this thread cannot be restarted, so a
        // new one takes over, unless it was cancelled.
        if (!cancelled && this.service.syncQueue.size() > 0) {
            this.service.syncThread = new SyncThread(this.service);
            this.service.syncThread.start();
        }
    }

    @Override
    public synchronized void start() {
        // Set before the thread starts, so isRunning reports true at once.
        this.running = true;
        super.start();
    }

    public final boolean isRunning() {
        // Uses the service lock so this check is ordered with cancel and restartSync.
        synchronized (service.lock) {
            return this.isAlive() && this.running;
        }
    }

    public final void cancel() {
        synchronized (service.lock) {
            this.running = false;
            super.interrupt();
        }
    }

}
