package com.lanvevel.android.fishfigure.server;

/**
 * Given to each callback along with the API, so a request refused for an expired session can renew
 * the session before it is retried.
 */
public interface ServerRequestHandle {

    /**
     * Renews the session, blocking until it is done; interrupts the calling thread if it could not
     * be renewed.
     */
    void renewSession();
}
