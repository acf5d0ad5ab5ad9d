/*
 * Handles taps on SingleSelectionAdapter rows, selecting the row's tagged item and reporting it.
 */
package com.lanvevel.android.fishfigure.adapters.arrays;

import android.view.View;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.adapters.items.ListItem;

final class SingleSelectionClickListener implements View.OnClickListener {

    final SingleSelectionAdapter adapter;

    SingleSelectionClickListener(SingleSelectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ListItem item = (ListItem) v.getTag(R.string.ff_tag_item);
        boolean changed = adapter.setSelectedItem(item);

        // Called even when nothing changed, so a tap on the selected row reports false.
        adapter.selectionListener.onItemSelected(item, changed);
    }
}
