package com.lanvevel.android.common.lib.adapters.observers;

import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;

import com.lanvevel.android.common.lib.ui.adapter.SectionedAdapter;

/**
 * Shows an empty-state view while a {@link SectionedAdapter} has nothing to show and hides it
 * otherwise, each time the adapter reports a change. List adapters and RecyclerView adapters
 * report changes to different observer types, so there is one factory for each.
 */
public final class EmptyStateObserver {

    /**
     * Observer for a list adapter, to pass to {@link BaseAdapter#registerDataSetObserver}.
     */
    public static <A extends BaseAdapter & SectionedAdapter> DataSetObserver create(final View emptyView,
                                                                                  final A adapter) {
        return new DataSetObserver() {
            @Override
            public void onChanged() {
                update(emptyView, adapter);
            }
        };
    }

    /**
     * Observer for a RecyclerView adapter, to pass to
     * {@link RecyclerView.Adapter#registerAdapterDataObserver}. Only changes that can alter the
     * item count are followed.
     */
    public static <A extends RecyclerView.Adapter & SectionedAdapter> RecyclerView.AdapterDataObserver create(
            final View emptyView, final A adapter) {
        return new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                update(emptyView, adapter);
            }

            @Override
            public void onItemRangeInserted(final int positionStart, final int itemCount) {
                update(emptyView, adapter);
            }

            @Override
            public void onItemRangeRemoved(final int positionStart, final int itemCount) {
                update(emptyView, adapter);
            }
        };
    }

    static void update(final View emptyView, final SectionedAdapter adapter) {
        emptyView.setVisibility(adapter.isContentEmpty() ? View.VISIBLE : View.GONE);
    }

    private EmptyStateObserver() {
    }
}
