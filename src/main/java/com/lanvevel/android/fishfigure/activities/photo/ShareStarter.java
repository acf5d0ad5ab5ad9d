package com.lanvevel.android.fishfigure.activities.photo;

import com.lanvevel.android.fishfigure.models.user.Logbook;

/**
 * Describes requirements method to start sharing in any activity/fragment
 */
public interface ShareStarter {
    /**
     * Starts share
     *
     * @param logbook The logbook to share
     * @param shareTarget The share target
     * @param index The picture index to share
     */
    void startShare(Logbook logbook, ShareTarget shareTarget, int index);
}
