package com.lanvevel.android.fishfigure.server;

/**
 * Given to each callback along with the API, so a request in flight can be stopped from outside
 * it.
 */
public interface ServerRequestHandle {

    /**
     * Stops the request this handle belongs to.
     */
    void cancel();
}
