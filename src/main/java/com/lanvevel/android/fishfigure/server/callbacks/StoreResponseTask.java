package com.lanvevel.android.fishfigure.server.callbacks;

import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.server.responses.base.GettableListResponse;

/**
 * Runs on the callback's own thread, after the load of its stored items: saves the items of a list
 * response, then hands them to the callback's saveItems on the main thread.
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
        for(T item : response.get()){
            item.save();
        }
        CallbackExecutors.mainHandler.post(new StoreResponseRunnable(this));
    }
}
