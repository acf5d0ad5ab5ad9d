/*
 * Shows each HomeButtons constant as one cell, in enum order, and passes a tap on a cell to the
 * listener given at construction, along with that cell's button.
 */
package com.lanvevel.android.fishfigure.adapters.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevel.android.common.lib.adapters.recycler.ArrayRecyclerAdapter;
import com.lanvevel.android.fishfigure.models.enums.HomeButtons;
import com.lanvevel.android.fishfigure.views.holders.HomeActionViewHolder;

/**
 * An adapter showing every home button as a cell of the home grid.
 *
 */
public final class HomeButtonsAdapter
    extends ArrayRecyclerAdapter<HomeButtons, HomeActionViewHolder> {

  private final LayoutInflater inflater;
  final OnHomeButtonClickListener listener;

  public HomeButtonsAdapter(Context context, OnHomeButtonClickListener listener) {
    // values() yields every constant, so the grid always has exactly one cell per button.
    super(HomeButtons.values());
    this.inflater = LayoutInflater.from(context);
    this.listener = listener;
  }

  @Override
  public HomeActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored, so every cell uses the same holder and layout.
    return new HomeActionViewHolder(inflater, parent);
  }

  @Override
  protected void onBindItem(HomeActionViewHolder holder, final HomeButtons item) {
    holder.bindButton(item);
    // The listener is replaced on each bind so that a recycled cell reports the button it now
    // shows.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        listener.onButtonClicked(item);
      }
    });
  }
}
