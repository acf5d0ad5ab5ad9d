package com.lanvevel.android.fishfigure.activities.security;

import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

/**
 * Starts the background sync through the presenter once the service is bound.
 */
final class LoginActivity$2 extends ServiceCallbackAdapter {
    final LoginActivity activity;

    LoginActivity$2(LoginActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public final void onServerReady(FishFigureApi api, ServerRequestHandle handle) {
       // The presenter must already exist. It is created in onCreate.
       activity.presenter.sync(api,handle);
    }
}
