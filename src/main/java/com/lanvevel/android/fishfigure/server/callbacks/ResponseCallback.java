/*
 * A callback for requests whose reply body is not parsed: the success with a Void body is
 * forwarded to onSuccess(Response), so subclasses can read the status or headers.
 */
package com.lanvevel.android.fishfigure.server.callbacks;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

import retrofit.client.Response;

public abstract class ResponseCallback<A extends BaseServiceActivity> extends BaseCallback<Void, A> {

    public ResponseCallback(ServerRequestHandle handler, FishFigureApi api) {
        super(handler, api);
    }

    /**
     * Final, so subclasses handle success only through the Response overload.
     */
    @Override
    public final void onSuccess(Void result, Response httpResponse) {
        onSuccess(httpResponse);
    }

    public abstract void onSuccess(Response httpResponse);
}
