/*
 * Applies the server's reply to a local model after an update. On this callback's own thread, the
 * model returned in the response is copied field by field into the local model, which is saved,
 * and the returned instance is deleted; onSuccess() is then posted to the main thread. Fields are
 * found by reflection from the local model's class up to, but not including, ActiveAndroid's
 * Model, skipping those marked NonCopyableField. An exception during copy or save is logged and
 * reaches onFailure on the main thread as an unexpected RetrofitError.
 */
package com.lanvevel.android.fishfigure.server.callbacks;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.annotations.NonCopyableField;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.responses.base.GettablePostResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class ModelUpdateCallback<
        T extends GettablePostResponse<V>,
        V extends BaseModel,
        A extends BaseServiceActivity>
        extends BaseCallback<T, A> {

    private static final String TAG = ModelUpdateCallback.class.getSimpleName();

    private final ExecutorService executor = CallbackExecutors.createExecutor(this);

    public final V model;

    public ModelUpdateCallback(ServerRequestHandle handler, FishFigureApi api, V model) {
        super(handler, api);
        this.model = model;
    }

    /**
     * type must be Model or a subclass of it, since the loop stops only on reaching Model. For a
     * class C extending B extending Model, C's fields are added first, then B's.
     */
    private static void populateFields(List<Field> fields, Class<?> type){
        while(type != Model.class){
            Field[] declared = type.getDeclaredFields();
            for(Field field : declared){
                if(!field.isAnnotationPresent(NonCopyableField.class)){
                    // Lets private fields be read from the source and written to the destination.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            type = type.getSuperclass();
        }
    }

    @Override
    public final void onSuccess(final T response, final Response httpResponse) {
        executor.submit(new Callable<Void>() {
            @Override
            public final Void call() throws Exception {
                try {
                    // Copy the returned instance into the local model when they are different objects
                    if(response.get() != model){
                        copyAndDeleteSource(response.get(), model);
                    }
                } catch (final Exception e) {
                    // A failed copy or save is logged and reported as a failure of the request.
                    ErrorLogger.logError(e, TAG, null);
                    CallbackExecutors.mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            // The URL of the HTTP response is reused so the failure names the
                            // request that succeeded on the wire.
                            onFailure(RetrofitError.unexpectedError(httpResponse.getUrl(), e), null);
                        }
                    });
                    return null;
                }
                CallbackExecutors.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        onSuccess();
                    }
                });
                return null;
            }
        });
    }

    final void copyAndDeleteSource(V source, V destination){
        Cache.clear();
        List<Field> fields = new ArrayList<>();
        // Fields come from the destination's class. A source of another class makes field.get
        // throw IllegalArgumentException, which onSuccess reports as a failure.
        populateFields(fields, destination.getClass());
        for(Field field : fields){
            try {
                // An IllegalAccessException on one field is logged and only that field is left
                // uncopied; the loop carries on with the rest.
                Object value = field.get(source);
                field.set(destination, value);
            } catch (IllegalAccessException e) {
                ErrorLogger.logError(e, TAG, null);
            }
        }
        // The destination is saved before the source is deleted, so an exception from save leaves
        // the source row in place.
        destination.save();
        source.delete();
    }

    protected abstract void onSuccess();
}
