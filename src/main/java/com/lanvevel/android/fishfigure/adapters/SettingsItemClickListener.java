/*
 * Passes the item of a clicked settings row, read from its ff_tag_item tag, to the adapter's
 * callbacks. It relies on SettingsAdapter having tagged the row in getView.
 */
package com.lanvevel.android.fishfigure.adapters;

import android.view.View;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.adapters.items.SettingsItem;

/**
 * Forwards clicks on settings items to the adapter's listener.
 */
final class SettingsItemClickListener implements View.OnClickListener {

    final SettingsAdapter settingsAdapter;
    SettingsItemClickListener(SettingsAdapter settingsAdapter) { this.settingsAdapter = settingsAdapter; }

    @Override
    public void onClick(View view) {
        this.settingsAdapter.callbacks.onItemSelected((SettingsItem) view.getTag(R.string.ff_tag_item));
    }

}
