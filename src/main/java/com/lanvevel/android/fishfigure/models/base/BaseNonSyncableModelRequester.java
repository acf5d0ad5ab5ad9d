package com.lanvevel.android.fishfigure.models.base;

import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.responses.base.GettableListResponse;

/**
 * Contract for entities that can be immediately loaded from a server without
 * a sync implementation.
 */
public interface BaseNonSyncableModelRequester<S extends GettableListResponse<T>, T extends BaseNonSyncableModel> {

    /**
     * Request the entities from the server.
     *
     * @param client   the active client to make the request from
     * @param callback returning a fetched set of entities
     */
    void requestEntities(final FishFigureApi client, final NonSyncableListCallback<S, T, ?> callback);

}
