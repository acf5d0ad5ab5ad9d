/*
 * Handles the reply to a POST of a model. On success, its own background thread calls get() on the
 * parsed response, then posts onPosted to the main thread. The model field keeps the model that
 * was sent, for subclasses to use.
 */
package com.lanvevel.android.fishfigure.server.callbacks;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.responses.base.GettablePostResponse;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import retrofit.client.Response;

/**
 * Its BaseCallback is typed with T, so Retrofit reads the reply into T.
 */
public abstract class ModelPostCallback<
        T extends GettablePostResponse<V>,
        V extends BaseModel,
        A extends BaseServiceActivity>
        extends BaseCallback<T, A> {

    private static final String TAG = ModelPostCallback.class.getSimpleName();

    public final V model;

    /**
     * A per-instance single-thread executor, so response work stays off the thread that delivered
     * the success.
     */
    private final ExecutorService executor = CallbackExecutors.createExecutor(this);

    public ModelPostCallback(ServerRequestHandle handler, FishFigureApi api, V model) {
        super(handler, api);
        this.model = model;
    }

    @Override
    public void onSuccess(T result, Response httpResponse) {
        final T postResponse = result;
        executor.submit(new Callable<Void>() {
            @Override
            public final Void call() throws Exception {
                // If get() throws, the Callable ends here, its exception stays in the unread
                // Future, and onPosted is not posted.
                V posted = postResponse.get();
                CallbackExecutors.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        onPosted();
                    }
                });
                return null;
            }
        });
    }

    public abstract void onPosted();
}
