/*
 * A list callback for models that are not synced: the stored items it compares against the
 * response are loaded through BaseNonSyncableModel.queryAll for the given model type.
 */
package com.lanvevel.android.fishfigure.server.callbacks;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.responses.base.GettableListResponse;

import java.util.List;

public abstract class NonSyncableListCallback<
        R extends GettableListResponse<T>,
        T extends BaseNonSyncableModel,
        A extends BaseServiceActivity>
        extends ListCallback<R, T, A> {

    private final Class<T> type;

    public NonSyncableListCallback(ServerRequestHandle handler, FishFigureApi api, Class<T> type){
        super(handler, api);
        this.type = type;
        // The pending load calls loadItems on the executor thread, which reads type; queued before
        // the assignment, it could pass null to queryAll.
        loadStoredItems();
    }

    @Override
    public final List<T> loadItems(){
        return BaseNonSyncableModel.queryAll(type);
    }
}
