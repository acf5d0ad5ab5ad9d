/*
 * Callback through which a settings row reports which SettingsItem was picked.
 */
package com.lanvevel.android.fishfigure.activities.settings;

import com.lanvevel.android.fishfigure.adapters.items.SettingsItem;

public interface SettingsItemListener {
    void onItemSelected(final SettingsItem item);
}
