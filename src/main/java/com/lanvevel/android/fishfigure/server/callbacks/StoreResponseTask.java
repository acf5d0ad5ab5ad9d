package com.lanvevel.android.fishfigure.server.callbacks;

import com.google.common.util.concurrent.Futures;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.server.responses.base.GettableListResponse;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs on the callback's own thread, after the load of its stored items: deletes the stored items
 * that the response no longer holds, saves the items of the response, then hands them to the
 * callback's onItemsStored on the main thread.
 */
final class StoreResponseTask<R extends GettableListResponse<T>, T extends BaseModel> implements Runnable {

    final ListCallback<R, T, ?> callback;
    final R response;

    StoreResponseTask(ListCallback<R, T, ?> callback, R response){
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        final Set<T> removed = new HashSet<>(Futures.getUnchecked(callback.pending));
        removed.removeAll(response.get());
        for(T item : removed){
            callback.deleteItem(item);
        }
        for(T item : response.get()){
            item.save();
        }
        CallbackExecutors.mainHandler.post(new StoreResponseRunnable(this));
    }
}
