/*
 * Runs logbook refreshes through a Handler message. A pull on the refresh layout, or a call to
 * requestRefresh, sends message 1. Handling it shows the spinner, marks a refresh in progress and,
 * once the server is bound, requests the logged-in user's logbooks with a LogbooksFetchRequest.
 * The refreshing flag blocks overlapping fetches until onRefreshCancelled clears it.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

final class RefreshHandler extends Handler implements SwipeRefreshLayout.OnRefreshListener {
    RefreshHandler(LogbooksActivity activity) {
        this.activity = activity;
    }

    final LogbooksActivity activity;
    boolean refreshing;

    final void onRefreshCancelled() {
        refreshing = false;
        activity.viewRefresh.setRefreshing(false);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // fetch the user's logbooks
                // A second message queued before the first fetch ends is dropped here.
                if (!refreshing) {
                    refreshing = true;
                    activity.viewRefresh.setRefreshing(true);
                    activity.runWhenBound(new ServiceCallbackAdapter(activity) {
                        @Override
                        public final void onServerReady(FishFigureApi api, ServerRequestHandle handle) {
                            final User user = User.getLoggedInUser(RefreshHandler.this.activity);
                            api.getUserLogbooks(user.getRemoteId(), new LogbooksFetchRequest(handle, api, RefreshHandler.this.activity, user));
                        }
                    });
                }
                break;
            default:
                // This class itself only ever sends code 1.
                throw new RuntimeException("Unknown message code: " + msg.what);
        }
    }

    @Override
    public final void onRefresh() {
        if (!refreshing)
            requestRefresh();
    }

    public final void requestRefresh() {
        sendMessage(Message.obtain(this, 1));
    }
}
