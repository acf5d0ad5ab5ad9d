/*
 * Completes a delete request: after a server success, the model given to the constructor is
 * deleted locally, then the no-argument onSuccess hook runs, both on the thread that delivers the
 * Retrofit success.
 */
package com.lanvevel.android.fishfigure.server.callbacks;

import com.activeandroid.Model;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

import retrofit.client.Response;

public abstract class DeleteCallback<T extends Model, A extends BaseServiceActivity>
        extends BaseCallback<Void, A> {

    private final T model;

    public DeleteCallback(ServerRequestHandle handler, FishFigureApi api, T model) {
        super(handler, api);
        this.model = model;
    }

    @Override
    public final void onSuccess(Void nothing, Response response) {
        // The local row is deleted only on success; on failure the model stays stored.
        model.delete();
        onSuccess();
    }

    @SuppressWarnings("unused")
    public abstract void onSuccess();
}
