package com.lanvevel.android.fishfigure.server.callbacks;

/**
 * Passes the items from the task's response to the callback's onItemsStored.
 */
final class StoreResponseRunnable implements Runnable {

    final StoreResponseTask task;

    StoreResponseRunnable(StoreResponseTask task){
        this.task = task;
    }

    @Override
    public final void run() {
        task.callback.onItemsStored(task.response.get());
    }
}
