/*
 * Turns Retrofit's success and failure callbacks into hooks for subclasses. Success goes straight
 * to onSuccess. Failure first passes through handleError: an HTTP 401 becomes a session renewal
 * followed by retry, and any other HTTP status is routed to onFailure. Only a failure with no HTTP
 * response reaches onFailure directly from failure. An activity attached through attach is held in
 * an ActivityRef, so onUi can run UI work only while that activity is still reachable and not
 * finishing. The handler and api fields are shared with subclasses and with the retry path.
 */
package com.lanvevel.android.fishfigure.server.callbacks;

import android.util.Log;

import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.ui.ActivityCallback;
import com.lanvevel.android.fishfigure.server.ui.ActivityRef;

import java.net.HttpURLConnection;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * T is the body type Retrofit parses the reply into; A is the activity type that attach and onUi
 * work with.
 */
public abstract class BaseCallback<T, A extends BaseServiceActivity> implements Callback<T> {

    private static final String TAG = BaseCallback.class.getSimpleName();

    final ServerRequestHandle handler;
    final FishFigureApi api;
    /**
     * Null until attach is called with an activity, and null again after attach(null); onUi throws
     * while it is null.
     */
    private ActivityRef<A> delegate;

    public BaseCallback(ServerRequestHandle handler, FishFigureApi api){
        this.handler = handler;
        this.api = api;
    }

    @Override
    public final void success(T t, Response response) {
        onSuccess(t, response);
    }

    @Override
    public final void failure(RetrofitError error) {
        // handleError returns false only when the error carries no HTTP response, for example a
        // network failure, so onFailure then gets a null error body.
        if(!handleError(error)){
            onFailure(error, null);
        }
    }

    @SuppressWarnings("unused")
    protected boolean handleError(RetrofitError error){
        boolean handled = false;
        // Without an HTTP response there is no status to switch on, and handled stays false.
        Response httpResponse = error.getResponse();
        if(httpResponse != null){
            switch (httpResponse.getStatus()){
                // On 401 onFailure is not called. The session is renewed on a new thread, then
                // retry runs on the main thread once the renewal returns, unless the renewal
                // interrupted the thread (the session could not be renewed).
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    Log.w(TAG, "Received 401 UNAUTHORIZED");
                    new Thread() {
                        @Override
                        public final void run() {
                            handler.renewSession();
                            if (isInterrupted()) {
                                return;
                            }
                            // The shared main-thread Handler brings retry back to the UI thread,
                            // away from the renewal thread.
                            CallbackExecutors.mainHandler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    retry(api);
                                }
                            });
                        }
                    }.start();
                    handled = true;
                    break;
                // A 500 body is not parsed as ServerErrorResponse; onFailure receives null for it.
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    ErrorLogger.logError(error, TAG, "Received error %s for url %s", error.getMessage(), error.getUrl());
                    onFailure(error, null);
                    handled = true;
                    break;
                default:
                    ErrorLogger.logError(error, TAG, "Received error %s for url %s", error.getMessage(), error.getUrl());
                    // Every other status, for example 404, has its body converted to
                    // ServerErrorResponse before it is passed to onFailure.
                    onFailure(error, (ServerErrorResponse) error.getBodyAs(ServerErrorResponse.class));
                    handled = true;
                    break;
            }
        }
        return handled;
    }

    /**
     * Passing null detaches the activity, so later onUi calls throw until attach is called again.
     */
    public void attach(A delegate){
        if(delegate == null){
            this.delegate = null;
        } else {
            this.delegate = new ActivityRef<>(delegate);
        }
    }

    /**
     * The callback runs synchronously on the caller's thread; callers on a background thread must
     * post to the main thread themselves.
     */
    public void onUi(ActivityCallback<? super A> callback){
        if(this.delegate == null){
            throw new IllegalStateException("Delegate has not been attached previously");
        }
        ActivityRef<A> delegate = this.delegate;
        A activity = delegate.activity.get();
        // When the activity has been reclaimed or is finishing, the UI work is skipped and only a
        // warning is logged.
        if(activity != null && !activity.isFinishing()){
            callback.accept(activity);
        } else {
            Log.w(delegate.getClass().getSimpleName(), "Activity has been GC'ed or is finishing");
        }
    }

    protected abstract void onSuccess(T t, Response response);
    @SuppressWarnings("unused")
    public abstract void retry(FishFigureApi api);
    protected abstract void onFailure(RetrofitError error, ServerErrorResponse errorResponse);
}
