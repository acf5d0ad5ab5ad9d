package com.lanvevel.android.common.lib.adapters.recycler;

import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 * A {@link RecyclerView} adapter over a fixed array of items. Subclasses create the holders and
 * bind each item through {@link #onBindItem(RecyclerView.ViewHolder, Object)}.
 */
public abstract class ArrayRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private final List<T> items;

    public ArrayRecyclerAdapter(final T[] items) {
        this.items = Arrays.asList(items);
    }

    /**
     * Shows the given item in the holder.
     */
    protected abstract void onBindItem(VH holder, T item);

    @Override
    public final void onBindViewHolder(final VH holder, final int position) {
        onBindItem(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
