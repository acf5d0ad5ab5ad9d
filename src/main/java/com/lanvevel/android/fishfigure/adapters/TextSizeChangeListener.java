/*
 * Ties the text-size seek bar in settings to TextScale. Each progress value is taken as a
 * TextScale ordinal; the entry view's label is updated and the scale is saved through the
 * adapter's PreferenceStore.
 */
package com.lanvevel.android.fishfigure.adapters;

import android.widget.SeekBar;

import com.lanvevel.android.fishfigure.helpers.TextScale;
import com.lanvevel.android.fishfigure.views.entry.EntryView;

final class TextSizeChangeListener implements SeekBar.OnSeekBarChangeListener {

    final SettingsAdapter settingsAdapter;
    private final EntryView entryView;

    TextSizeChangeListener(SettingsAdapter settingsAdapter, EntryView entryView) {
        this.settingsAdapter = settingsAdapter;
        this.entryView = entryView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for every progress change, during a drag and for non-user changes alike, since
        // fromUser is not checked. Progress must stay within TextScale's indexes, which the bar's
        // maximum ensures.
        final TextScale scale = TextScale.values()[progress];
        entryView.setEntry(scale.labelRes);
        settingsAdapter.settingsStore.setTextScale(scale);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }

}
