package com.lanvevel.android.fishfigure.server.callbacks;

import com.google.gson.JsonSyntaxException;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.responses.base.EmptyGettableListResponse;
import com.lanvevel.android.fishfigure.server.responses.base.GettableListResponse;

import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Extends BaseCallback with the response type R, from which Retrofit learns what to parse.
 */
public abstract class ListCallback<
        R extends GettableListResponse<T>,
        T extends BaseModel,
        A extends BaseServiceActivity
       > extends BaseCallback<R, A>{

    /**
     * Runs pending, then each stored response. The load is queued while the callback is
     * constructed, so it always runs before any stored response.
     */
    private final ExecutorService executor = CallbackExecutors.createExecutor(this);
    /**
     * Loading of local items, started by the constructor of each direct subclass once the fields
     * that loadItems reads are set. The set drops duplicates by equals and hashCode.
     */
    final FutureTask<Set<T>> pending = new FutureTask<>(new Callable<Set<T>>(){
        @Override
        public final Set<T> call() throws Exception {
            List<T> existing = loadItems();
            return new HashSet<>(existing);
        }
    });

    public ListCallback(ServerRequestHandle handler, FishFigureApi api) {
        super(handler, api);
    }

    @Override
    public void onSuccess(R result, Response httpResponse) {
        storeResponse(result);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean handleError(RetrofitError e) {
        boolean handled = false;
        // A 200 whose body failed JSON parsing is treated as an empty list, stored like a normal
        // response, and never reaches onFailure.
        if(e.getResponse() != null && e.getResponse().getStatus() == HttpURLConnection.HTTP_OK && e.getCause() != null
                && e.getCause().getCause() instanceof JsonSyntaxException){
            Class<EmptyGettableListResponse> emptyListType = EmptyGettableListResponse.class;
            Class<?> successType = (Class) e.getSuccessType();
            if(emptyListType.isAssignableFrom(successType)){
                EmptyGettableListResponse instance;
                try {
                    // The success type needs an accessible no-arg constructor, or a
                    // RuntimeException is thrown.
                    instance = (EmptyGettableListResponse) successType.newInstance();
                } catch (InstantiationException ie) {
                    throw new RuntimeException(ie);
                } catch (IllegalAccessException ae){
                    throw new RuntimeException(ae);
                }
                R empty = (R) instance.empty();
                storeResponse(empty);
                handled = true;
            } else {
                // Throws instead of falling back to generic error handling.
                throw new RuntimeException(String.format(Locale.ENGLISH, "%s not implemented by %s",
                        EmptyGettableListResponse.class.getSimpleName(), successType.getSimpleName()));
            }
        }
        if(!handled){
            // All other errors get the status handling of BaseCallback.
            handled = super.handleError(e);
        }
        return handled;
    }

    protected abstract List<T> loadItems();

    /**
     * Starts loading the stored items; the last call of each direct subclass's constructor.
     */
    protected final void loadStoredItems() {
        executor.execute(pending);
    }

    /**
     * Receives the response's items on the main thread, once they are stored.
     */
    protected abstract void onItemsStored(List<T> items);

    /**
     * Deletes a stored item that the response no longer holds; runs on this callback's thread.
     */
    protected void deleteItem(T item) {
        item.delete();
    }

    private void storeResponse(R response){
        // Runs on this callback's single thread, after the initial load.
        executor.submit(new StoreResponseTask<>(this, response));
    }
}
