package com.lanvevel.android.fishfigure.models.base.sync;

/**
 * Each model has a single sync state which is updated upon any change to it..
 * It can be one of the following:
 * <ul>
 * <li><b>POST</b> .. do a HTTP POST request</li>
 * <li><b>PUT</b> .. do a HTTP PUT request</li>
 * <li><b>DELETE</b> .. do a HTTP DELETE request</li>
 * </ul>
 */
public enum SyncAction {
    /**
     * Stored in the SyncAction column. markSynced saves the row for POST and PUT but deletes it
     * for DELETE.
     */
    POST, PUT, DELETE
}
