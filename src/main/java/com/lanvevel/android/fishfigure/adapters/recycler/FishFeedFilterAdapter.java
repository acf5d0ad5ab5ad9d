/*
 * Lists filter options as tappable rows of a type title and the option's name. Each row's click
 * hands its FilterOption to the FilterListener given at construction. ItemArrayAdapter holds the
 * option array and passes each item to the two-argument onBindViewHolder, which casts it back to
 * FilterOption.
 */
package com.lanvevel.android.fishfigure.adapters.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.common.lib.recycler.base.ItemArrayAdapter;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.filter.type.FilterOption;

public final class FishFeedFilterAdapter extends ItemArrayAdapter {

    /**
     * The same listener receives clicks from every row.
     */
    final FilterListener listener;

    public FishFeedFilterAdapter(FilterOption[] filters, FilterListener listener) {
        super(filters);
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ff_item_fishfeed_filter, parent, false));
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final Object item) {
        Holder holder = (Holder) viewHolder;
        final FilterOption filter = (FilterOption) item;

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(filter);
            }
        });

        // The title is a string resource taken from the option's type, so options of the same type
        // share a title.
        holder.title.setText(filter.getType().titleResId);
        holder.value.setText(filter.getName());
    }

    public static final class Holder extends RecyclerView.ViewHolder {

        /**
         * The whole row view is kept so the entire row, not just its text views, responds to
         * clicks.
         */
        final View root;

        @Bind(R.id.ff_item_fishfeed_filter_title)
        protected TextView title;
        @Bind(R.id.ff_item_fishfeed_filter_value)
        protected TextView value;

        public Holder(View itemView) {
            super(itemView);
            root = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
