/*
 * Marker event with no state, so only its type tells a receiver that logbooks changed.
 */
package com.lanvevel.android.fishfigure.holders.logbook;

public final class LogbooksChangedEvent {

    // Constructors.
    //================================================================================

    /**
     * Create a new event.
     */
    public LogbooksChangedEvent() { }

}
