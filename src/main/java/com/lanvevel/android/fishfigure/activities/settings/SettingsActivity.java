/*
 * Shows every SettingsItem in the settings ListView through a SettingsAdapter, with a
 * SettingsItemClickListener built on this activity handling taps. The class and onCreate are
 * final, so the screen cannot be subclassed or its setup overridden.
 */
package com.lanvevel.android.fishfigure.activities.settings;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.LocationBaseActivity;
import com.lanvevel.android.fishfigure.adapters.SettingsAdapter;
import com.lanvevel.android.fishfigure.adapters.items.SettingsItem;

public final class SettingsActivity extends LocationBaseActivity {

    @Bind(R.id.ff_settings_list) protected ListView viewList;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ff_activity_settings);

        // Items appear in SettingsItem.values() order, which is the enum's declaration order.
        SettingsAdapter adapter = new SettingsAdapter(this, SettingsItem.values(), new SettingsItemClickListener(this));
        viewList.setAdapter(adapter);
    }

}
