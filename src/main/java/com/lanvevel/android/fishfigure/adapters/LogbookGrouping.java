package com.lanvevel.android.fishfigure.adapters;

/**
 * Types of view for logbooks.
 */
public enum LogbookGrouping {
    /**
     * Every constant needs a case in LogbookSectionAdapter.formatHeader, which throws for any
     * other.
     */
    DATE,
    SPECIES,
    LOCATION
}
