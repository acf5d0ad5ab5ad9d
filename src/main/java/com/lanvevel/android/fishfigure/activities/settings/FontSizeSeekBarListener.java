/*
 * Maps seek bar progress to a TextScale, saves it to the activity's font size preferences and
 * shows its label.
 */
package com.lanvevel.android.fishfigure.activities.settings;

import android.widget.SeekBar;

import com.lanvevel.android.fishfigure.helpers.TextScale;

final class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final FontSizeActivity activity;

    FontSizeSeekBarListener(final FontSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Progress is used as an ordinal, so the bar's range must run from 0 to the number of
        // TextScale constants minus one.
        final TextScale textScale = TextScale.values()[progress];

        activity.fontSizePrefs.setTextScale(textScale);
        activity.fontSizeTextView.setText(textScale.labelRes);
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {}
}
