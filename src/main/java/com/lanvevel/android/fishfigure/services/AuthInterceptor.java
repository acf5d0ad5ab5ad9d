/*
 * Adds the stored user token as an X-Auth-Token header to each outgoing request, reading it fresh
 * on every call so a renewed token applies at once.
 */
package com.lanvevel.android.fishfigure.services;

import android.text.TextUtils;

import retrofit.RequestInterceptor;
import retrofit.RequestInterceptor.RequestFacade;

final class AuthInterceptor implements RequestInterceptor {

    final FishFigureService service;

    AuthInterceptor(FishFigureService service) {
        this.service = service;
    }

    @Override
    public final void intercept(RequestFacade request) {
        final String userToken = service.sessionManager.getUserToken();

        // A null or empty token adds no header.
        if (!TextUtils.isEmpty(userToken)) {
            request.addHeader("X-Auth-Token", userToken);
        }
    }

}
