/*
 * A deferred remote load that runs once it is given an api and a request handle.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

public interface RemoteItemsRequest {
    void loadRemoteItems(FishFigureApi api,
                         ServerRequestHandle handle);
}
