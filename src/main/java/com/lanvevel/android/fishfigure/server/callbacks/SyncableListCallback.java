/*
 * A list callback for syncable models: the stored items compared against the response come from
 * BaseSyncableModel.queryRemote for the given model type.
 */
package com.lanvevel.android.fishfigure.server.callbacks;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.base.BaseSyncableModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.responses.base.GettableListResponse;

import java.util.List;

public abstract class SyncableListCallback<
        R extends GettableListResponse<T>,
        T extends BaseSyncableModel,
        A extends BaseServiceActivity>
        extends ListCallback<R, T, A> {

    private final Class<T> type;

    public SyncableListCallback(ServerRequestHandle handler, FishFigureApi api, Class<T> type){
        super(handler, api);
        this.type = type;
        // Queued only after type is set, because the pending load reads type from the executor
        // thread when it calls loadItems.
        loadStoredItems();
    }

    @Override
    public final List<T> loadItems(){
        return BaseSyncableModel.queryRemote(type);
    }

}
