package com.lanvevel.android.fishfigure.models.base.sync;

import com.activeandroid.Model;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.services.FishFigureService;

import java.util.Date;

/**
 * A model implementation of this class has a basic sync structure.
 */
public interface SyncableModel<T extends Model> extends Comparable<T> {

    /**
     * Queues the given action. The base implementation also records when it was queued, so pending
     * models can be ordered.
     */
    void setSync(final SyncAction action);

    /**
     * Called after a successful sync to clear the pending action. For DELETE the base
     * implementation removes the row.
     */
    void markSynced();

    void markSyncFailed();

    SyncAction getSyncAction();

    Date getSyncAdded();

    int getSyncFailures();

    /**
     * Sync performs an API call to update the single entity on the server.
     *
     * @param action the model API action to perform
     */
    void sync(final FishFigureApi client, final SyncAction action,
              final ServerRequestHandle requestHandle, final SyncListener listener);

    void setApiClientTimeout(final FishFigureService service);

}
