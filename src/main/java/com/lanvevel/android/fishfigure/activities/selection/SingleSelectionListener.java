package com.lanvevel.android.fishfigure.activities.selection;

import android.app.Activity;
import android.content.Intent;

import com.lanvevel.android.fishfigure.adapters.items.ListItem;

/**
 * Listens for the selection of an element from {@link #activity}'s list, and returns its id to
 * whichever activity originated the select intent.
 */
final class SingleSelectionListener<T extends ListItem> implements SelectionListener<T> {

  /**
   * Packs the item's id under "model_id" and its new state under "selected" into an OK result,
   * then finishes this selection screen.
   */
  final SingleSelectionActivity activity;

  SingleSelectionListener(final SingleSelectionActivity activity) {

    this.activity = activity;
  }

  @Override
  public final void onItemSelected(final T item, final boolean selected) {

    final Intent result = new Intent();
    result.putExtra("model_id", item.getItemId());
    result.putExtra("selected", selected);
    activity.setResult(Activity.RESULT_OK, result);
    activity.finish();
  }
}
