/*
 * Marker event with no fields, so its type alone tells a receiver that favourites changed.
 */
package com.lanvevel.android.fishfigure.holders.state.flag;

public final class FavouritesChangedEvent {

    // Constructors.
    //================================================================================

    /**
     * Create a new event.
     */
    public FavouritesChangedEvent() { }

}
