package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.os.AsyncTask;

import java.util.List;

// Loads a list off the main thread and hands it back on the main thread.
abstract class ListLoaderTask<T> extends AsyncTask<Void, Void, List<T>> {
    /**
     * Runs on a worker thread, so loadItems must not touch views.
     */
    @Override protected List<T> doInBackground(Void... params) {
        return loadItems();
    }

    protected abstract List<T> loadItems();

    /**
     * Runs on the main thread, so deliverItems may update views; a null list is passed through as
     * is.
     */
    @Override protected void onPostExecute(List<T> items) {
        deliverItems(items);
    }

    protected abstract void deliverItems(List<T> items);
}
