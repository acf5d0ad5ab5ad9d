package com.lanvevel.android.fishfigure.holders.logbook;

import com.lanvevel.android.fishfigure.models.user.Logbook;

/**
 * Holds the given Logbook by reference, with no copy and no null check, so later changes to it
 * stay visible here.
 */
public final class LogbookWrapper {

    // Public fields.
    //================================================================================

    /**
     * The wrapped {@link Logbook}.
     */
    public final Logbook logbook;

    // Constructors.
    //================================================================================

    /**
     * Create a new wrapper around the given {@link Logbook}.
     *
     * @param logbook the logbook to use
     */
    public LogbookWrapper(final Logbook logbook) {
        this.logbook = logbook;
    }

}
