/*
 * Handles the server reply to a fetch of the user's logbooks for the logbooks screen. Once the
 * items are stored, it stops the refresh indicator, merges them into the activity and posts a
 * LogbooksChangedEvent, all on the UI thread. On failure it only stops the indicator. retry
 * repeats the same request with this object as the callback.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import com.lanvevel.android.fishfigure.holders.logbook.LogbooksChangedEvent;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.SyncableListCallback;
import com.lanvevel.android.fishfigure.server.ui.ActivityCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.responses.user.LogbooksResponse;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Loads the items from the API
 */
final class LogbooksFetchRequest extends SyncableListCallback<LogbooksResponse, Logbook, LogbooksActivity> {

    public LogbooksFetchRequest(
            ServerRequestHandle handle,
            FishFigureApi api,
            LogbooksActivity activity,
            User user
    ) {
        // Logbook.class is handed to the base callback as the model type of the returned list.
        super(handle, api, Logbook.class);
        attach(activity);
        this.user = user;
    }

    private final User user;

    @Override
    public final void onItemsStored(final List<Logbook> list) {
        this.onUi(new ActivityCallback<LogbooksActivity>() {
            @Override
            public final void accept(LogbooksActivity activity) {
                // Refresh layout will be hidden
                activity.refreshListener.onRefreshCancelled();
                // Cancelling the refresh first clears the refreshing flag, so a new pull is
                // accepted as soon as this reply is handled.
                LogbooksActivity.mergeLogbooks(activity, list);
                // Posted after the merge so subscribers see the merged logbooks.
                activity.eventBus.post(new LogbooksChangedEvent());
            }
        });
    }

    @Override
    public final void onFailure(RetrofitError error, ServerErrorResponse response) {
        this.onUi(new ActivityCallback<LogbooksActivity>() {
            @Override
            public final void accept(LogbooksActivity activity) {
                activity.refreshListener.onRefreshCancelled();
            }
        });
    }

    @Override
    public final void retry(FishFigureApi api) {
        // Same endpoint that RefreshHandler calls, keyed by the user's remote id.
        api.getUserLogbooks(user.getRemoteId(), this);
    }
}
