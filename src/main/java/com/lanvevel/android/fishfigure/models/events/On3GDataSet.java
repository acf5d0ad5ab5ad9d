package com.lanvevel.android.fishfigure.models.events;

/**
 * Posted on the EventBus when the setting for uploading over mobile data is stored.
 */
public final class On3GDataSet {

    private final boolean set;

    public On3GDataSet(final boolean set) {
        this.set = set;
    }

    /**
     * @return whether uploading over mobile data is now allowed
     */
    public boolean isSet() {
        return set;
    }

}
