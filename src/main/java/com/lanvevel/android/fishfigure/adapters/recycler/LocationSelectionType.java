/*
 * Pairs each kind of row in a location selection list (filter, country, region) with the layout it
 * is inflated from and the LocationSelectionAdapter holder that wraps it, so a view type becomes a
 * holder by inflating layoutRes and passing the view to createHolder.
 */
package com.lanvevel.android.fishfigure.adapters.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvevel.android.fishfigure.R;

/**
 * Defines the types of view that may be used within a
 * {@link LocationSelectionAdapter}.
 *
 */
enum LocationSelectionType {

  FILTER(R.layout.ff_item_location_selection_filter) {
    @Override
    RecyclerView.ViewHolder createHolder(View itemView) {
      return new LocationSelectionAdapter.FilterHolder(itemView);
    }
  },
  COUNTRY(R.layout.ff_item_location_selection_country) {
    @Override
    RecyclerView.ViewHolder createHolder(View itemView) {
      return new LocationSelectionAdapter.CountryHolder(itemView);
    }
  },
  REGION(R.layout.ff_item_location_selection_region) {
    @Override
    RecyclerView.ViewHolder createHolder(View itemView) {
      return new LocationSelectionAdapter.RegionHolder(itemView);
    }
  };

  final int layoutRes;

  LocationSelectionType(int layoutRes) {
    this.layoutRes = layoutRes;
  }

  /**
   * Each constant builds its own holder class, so the view passed in should come from that
   * constant's layoutRes.
   */
  abstract RecyclerView.ViewHolder createHolder(View itemView);
}
