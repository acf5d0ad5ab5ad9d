/*
 * Runs pull-to-refresh for the all-fisheries fragment as a Handler on the looper of the thread
 * that creates it. A swipe queues REFRESH_START, which shows the spinner and asks the delegate to
 * load remote items through the fragment with a RefreshListener. That listener calls endRefresh,
 * which queues REFRESH_END to hide the spinner and post a FlagHolder with the load result. The
 * refreshing flag stops a second load from starting while one is under way.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lanvevel.android.fishfigure.holders.state.flag.FlagHolder;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

final class FisheryRefreshHandler extends Handler
        implements SwipeRefreshLayout.OnRefreshListener {
    static final int REFRESH_START = 1;
    private static final int REFRESH_END = 2;

    final FisherySelectionAllFragment fragment;
    /**
     * Read and written only inside handleMessage and onRefresh.
     */
    private boolean refreshing;

    FisheryRefreshHandler(FisherySelectionAllFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override public final void handleMessage(Message msg) {
        switch(msg.what) {
            case REFRESH_START: {
                // A start message that arrives while a refresh is running is dropped, so loads do
                // not overlap.
                if(refreshing) {
                    break;
                }
                fragment.viewRefresh.setRefreshing(refreshing = true);

                // The load runs when the delegate calls loadRemoteItems with an api and handle;
                // its result ends the refresh through RefreshListener.
                fragment.delegate.requestItems(new RemoteItemsRequest() {
                    @Override public final void loadRemoteItems(
                            FishFigureApi api, ServerRequestHandle handle) {
                        fragment.getRemoteItems(
                                api,
                                handle,
                                new RefreshListener(FisheryRefreshHandler.this));
                    }
                });
                break;
            }
            case REFRESH_END: {
                // msg.obj is the Boolean boxed by endRefresh; it is passed on in the
                // FlagHolder.
                fragment.viewRefresh.setRefreshing(refreshing = false);
                fragment.bus.post(new FlagHolder((Boolean) msg.obj));
                break;
            }
            default:
                // Any other what value is treated as a programming error.
                throw new RuntimeException("Not handled " + msg.what);
        }
    }

    @Override public final void onRefresh() {
        // Also checked here, so a swipe during a refresh queues no message.
        if(!refreshing) {
            sendEmptyMessage(REFRESH_START);
        }
    }

    public final void endRefresh(boolean loaded) {
        // The boolean is boxed into msg.obj. Sending a message instead of acting directly moves
        // the end of the refresh onto the handler's thread.
        sendMessage(obtainMessage(REFRESH_END, loaded));
    }
}
