/*
 * Receives the result of the user-logbooks request that BackgroundSync.sync issues from its worker
 * thread, handing the request handle, API and Logbook model class to SyncableListCallback. The
 * overridden hooks for stored items, failure and retry all have empty bodies, so this class adds
 * no step of its own after storage, an error or a retry.
 */
package com.lanvevel.android.fishfigure.activities.photo;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.SyncableListCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.responses.user.LogbooksResponse;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Callback class for logbooks synchronization
 */
final class LogbooksSyncCallback extends SyncableListCallback<LogbooksResponse, Logbook, BaseServiceActivity> {
    // FIELDS =========================================================================================================

    // The related BackgroundSync
    final BackgroundSync owner;

    // CONSTRUCTOR ====================================================================================================

    /**
     * Constructor
     *
     * @param owner          The related BackgroundSync
     * @param requestHandle  The server request handle
     * @param serverApi      The api used to synchronize in future
     */
    public LogbooksSyncCallback(final BackgroundSync owner, final ServerRequestHandle requestHandle,
                                final FishFigureApi serverApi) {
        // Logbook.class is passed as the model class, matching the Logbook type argument given to
        // the superclass.
        super(requestHandle, serverApi, Logbook.class);
        this.owner = owner;
    }

    // OVERRIDDEN METHODS =============================================================================================

    @Override
    protected final void onItemsStored(final List<Logbook> items) {
    }

    /**
     * A failed logbook request ends here with no action, and it does not stop the other requests
     * that sync issues separately.
     */
    @Override
    public final void onFailure(final RetrofitError error, final ServerErrorResponse response) {
    }

    /**
     * The body is empty, so this class itself sends no new request when asked to retry.
     */
    @Override
    public final void retry(final FishFigureApi serverApi) {
    }
}
