/*
 * Shows the weather settings layout on top of LocationBaseActivity's onCreate; the class adds
 * nothing else.
 */
package com.lanvevel.android.fishfigure.activities.settings;

import android.os.Bundle;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.LocationBaseActivity;

public class WeatherSettingsActivity extends LocationBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_activity_weather_settings);
    }
}
