package com.lanvevel.android.fishfigure.activities.photo;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.responses.base.GettableListResponse;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Callback class for model list synchronization
 *
 * @param <R> The response type result
 * @param <T> The returned object type
 */
final class ModelListSyncCallback<R extends GettableListResponse<T>, T extends BaseNonSyncableModel>
        extends NonSyncableListCallback<R, T, BaseServiceActivity> {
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
     * @param modelClass     The model class
     */
    public ModelListSyncCallback(final BackgroundSync owner, final ServerRequestHandle requestHandle,
                                 final FishFigureApi serverApi, final Class modelClass) {
        // The raw modelClass is passed to the superclass, which uses it to know which model the
        // list holds.
        super(requestHandle, serverApi, modelClass);
        // The owner BackgroundSync is kept for the lifetime of the callback.
        this.owner = owner;
    }

    // IMPLEMENTED METHODS ============================================================================================

    @Override
    public final void onItemsStored(final List<T> items) {
    }

    /**
     * This override is empty, so a failed list request produces no dialog, no log entry and no
     * retry from this class.
     */
    @Override
    public final void onFailure(final RetrofitError error, final ServerErrorResponse response) {
    }

    /**
     * This retry is also empty, so nothing is sent again through serverApi.
     */
    @Override
    public final void retry(final FishFigureApi serverApi) {
    }
}
