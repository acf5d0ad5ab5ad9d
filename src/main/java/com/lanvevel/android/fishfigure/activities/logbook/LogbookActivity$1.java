package com.lanvevel.android.fishfigure.activities.logbook;

import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.activities.photo.ShareTarget;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.FishFigureApi;

/**
 * Server callback that shares one logbook picture with the chosen target once the service is
 * ready.
 */
final class LogbookActivity$1 extends ServiceCallbackAdapter {
    final LogbookActivity activity;
    final Logbook logbook;
    final int position;
    final ShareTarget shareOption;

    LogbookActivity$1(LogbookActivity activity, Logbook logbook, int position, ShareTarget shareOption) {
        super(activity);
        this.activity = activity;
        this.logbook = logbook;
        this.position = position;
        this.shareOption = shareOption;
    }

    @Override
    public final void onServerReady(FishFigureApi api, ServerRequestHandle handle) {
        // position indexes logbook.getPictures() and must still be in range when the server
        // becomes ready, or get throws IndexOutOfBoundsException.
        api.shareMedia(((Media) logbook.getPictures().get(position)).getRemoteId(), new ShareMediaTask(handle, api, logbook, activity, shareOption));
    }
}
