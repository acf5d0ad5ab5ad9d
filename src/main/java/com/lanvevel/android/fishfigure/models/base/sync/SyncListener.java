package com.lanvevel.android.fishfigure.models.base.sync;

import com.lanvevel.android.fishfigure.server.errors.ErrorResult;

/**
 * A generic listener to handle the success and failure scenarios of a sync.
 */
public interface SyncListener {

    /**
     * Reports a failed sync together with the error that describes it.
     */
    void failure(final ErrorResult error);

    void success();

}
