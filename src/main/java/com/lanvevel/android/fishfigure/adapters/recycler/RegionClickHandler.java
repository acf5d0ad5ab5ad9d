package com.lanvevel.android.fishfigure.adapters.recycler;

import android.view.View;

import com.lanvevel.android.fishfigure.models.location.Region;

/**
 * Creates a clickable handler for a region within a region selection
 * list.
 *
 */
final class RegionClickHandler extends SelectionClickHandler {

  RegionClickHandler(LocationSelectionAdapter adapter, SelectionItem item) {
    super(adapter, item);
  }

  @Override
  public void onClick(View view) {
    // The region is reloaded by id on every click.
    Region region = Region.load(Region.class, item.itemId);
    // The adapter's selection is updated before the callback is told.
    adapter.selectRegion(region);
    adapter.callback.selectRegion(region);
  }
}
