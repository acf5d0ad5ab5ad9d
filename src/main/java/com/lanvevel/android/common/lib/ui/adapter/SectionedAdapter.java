package com.lanvevel.android.common.lib.ui.adapter;

/**
 * An adapter, for a list or a {@link android.support.v7.widget.RecyclerView}, whose items are
 * grouped in sections. Its empty state is followed by an
 * {@link com.lanvevel.android.common.lib.adapters.observers.EmptyStateObserver}.
 */
public interface SectionedAdapter {

    /**
     * True when there is nothing to show, so the empty state is shown instead.
     */
    boolean isContentEmpty();
}
