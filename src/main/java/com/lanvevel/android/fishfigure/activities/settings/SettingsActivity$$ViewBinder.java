/*
 * Binds the settings ListView into SettingsActivity.viewList, throwing if the required id is
 * absent, and sets the field back to null in unbind. No click listeners are attached here.
 */
package com.lanvevel.android.fishfigure.activities.settings;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ViewBinder<T> {

    public void bind(final Finder finder, final T target, Object source) {
        target.viewList = finder.castView((View) finder.findRequiredView(
                source, R.id.ff_settings_list, "field 'viewList'"),
                R.id.ff_settings_list, "field 'viewList'");
    }

    public void unbind(T target) {
        target.viewList = null;
    }
}
