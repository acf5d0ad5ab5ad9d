package com.lanvevel.android.fishfigure.holders.logbook;

/**
 * Carries no state, so two instances can only be told apart by identity.
 */
public final class LogbookPlaceholder {

    // Constructors.
    //================================================================================

    /**
     * Create a new placeholder.
     */
    public LogbookPlaceholder() { }

}
