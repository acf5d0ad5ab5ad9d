/*
 * Lists the quarter-inch fractions, each pairing its two-digit display text with the matching
 * float value.
 */
package com.lanvevel.android.fishfigure.models.enums;

public enum InchDecimals {
    /**
     * The int literal 0 is widened to 0f for the float parameter.
     */
    ZERO(".00", 0),
    TWENTY_FIVE(".25", .25f),
    FIFTY(".50", .5f),
    SEVENTY_FIVE(".75", .75f);

    String literal;
    float decimals;

    InchDecimals(String literal, float decimals) {
        this.literal = literal;
        this.decimals = decimals;
    }

    public final String getLiteral(){
        return literal;
    }

    public final float getDecimals(){
        return decimals;
    }
}
