package com.lanvevel.android.fishfigure.activities.photo;

/**
 * Describes possible targets for sharing
 */
public enum ShareTarget {
    // Values
    EMAIL,
    /**
     * A value added here reaches the default branches in LogbookShareHelper, which throw
     * IllegalStateException.
     */
    MESSAGE,
    FACEBOOK,
    TWITTER
}
