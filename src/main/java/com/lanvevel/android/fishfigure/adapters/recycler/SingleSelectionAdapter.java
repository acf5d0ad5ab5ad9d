/*
 * Shows an array of TimePeriodFilter values as a single-choice list, each row showing the filter's
 * name and a check that is on only for the current selection. Tapping a row makes it the
 * selection, redraws the old and new rows, then reports it to the SelectionListener; the
 * constructor selects the given default so one row starts checked.
 */
package com.lanvevel.android.fishfigure.adapters.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.ImmutableList;
import com.lanvevel.android.common.lib.adapters.recycler.ArrayRecyclerAdapter;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.filter.TimePeriodFilter;
import com.lanvevel.android.fishfigure.views.holders.SingleSelectionItemViewHolder;

import java.util.List;

/**
 * An adapter for selecting single filter values
 *
 */
public final class SingleSelectionAdapter
    extends ArrayRecyclerAdapter<TimePeriodFilter, RecyclerView.ViewHolder> {

  private final List<TimePeriodFilter> items;
  private TimePeriodFilter selected;
  final SelectionListener listener;

  public SingleSelectionAdapter(
      TimePeriodFilter[] items,
      SelectionListener listener,
      TimePeriodFilter defaultFilter) {
    super(items);

    // Kept as a fixed copy so select can find row positions with indexOf.
    this.items = ImmutableList.copyOf(items);
    this.listener = listener;

    select(defaultFilter);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.ff_item_single_selection, parent, false);
    return new SingleSelectionItemViewHolder(itemView);
  }

  @Override
  protected void onBindItem(RecyclerView.ViewHolder holder, final TimePeriodFilter item) {

    SingleSelectionItemViewHolder vh = (SingleSelectionItemViewHolder) holder;
    vh.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The adapter's selection changes before the listener is called.
        select(item);
        listener.onItemSelected(item);
      }
    });
    vh.title.setText(item.name);
    boolean isSelected = item.equals(selected);
    vh.selected.setChecked(isSelected);
  }

  final void select(TimePeriodFilter selection) {
    // Reselecting the current filter does nothing; otherwise both the former and the new rows are
    // redrawn so their checks swap, e.g. moving from index 0 to 2 rebinds rows 0 and 2.
    if (!selection.equals(selected)) {
      TimePeriodFilter former = selected;
      selected = selection;
      notifyItemChanged(items.indexOf(former));
      notifyItemChanged(items.indexOf(selected));
    }
  }
}
