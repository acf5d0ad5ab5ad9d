package com.lanvevel.android.common.lib.recycler.base;

import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 * A {@link RecyclerView} adapter over a fixed array of items of any type. Subclasses create the
 * holders and bind each item through {@link #onBindViewHolder(RecyclerView.ViewHolder, Object)}.
 */
public abstract class ItemArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Object> items;

    public ItemArrayAdapter(final Object[] items) {
        this.items = Arrays.asList(items);
    }

    /**
     * Shows the given item in the holder.
     */
    protected abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item);

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        onBindViewHolder(viewHolder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
