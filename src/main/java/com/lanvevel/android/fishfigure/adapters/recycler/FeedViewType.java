package com.lanvevel.android.fishfigure.adapters.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvevel.android.fishfigure.R;

/**
 * Defines the types of view that may be used within a
 * {@link FishFeedAdapter}; the ordinals are the adapter's view types.
 */
enum FeedViewType {

  /**
   * A logbook of the feed.
   */
  REGULAR(R.layout.ff_item_fishfeed_regular) {
    @Override
    RecyclerView.ViewHolder createHolder(View itemView) {
      return new FishFeedAdapter.RegularHolder(itemView);
    }
  },
  /**
   * The row shown at the end of the list while older logbooks load; it binds nothing.
   */
  REFRESHING(R.layout.ff_item_fishfeed_refreshing) {
    @Override
    RecyclerView.ViewHolder createHolder(View itemView) {
      return new RecyclerView.ViewHolder(itemView) {
      };
    }
  };

  /**
   * Layout resource inflated for item views of this type.
   */
  final int layoutId;

  FeedViewType(int layoutId) {
    this.layoutId = layoutId;
  }

  /**
   * Builds the holder for a view inflated from layoutId.
   */
  abstract RecyclerView.ViewHolder createHolder(View itemView);
}
