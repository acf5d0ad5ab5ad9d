/*
 * Previews and chooses the app's text scale. Seek bar positions map one-to-one to TextScale
 * ordinals, and each move by the user writes the new scale straight to PreferenceStore. The scale
 * read when the screen opens is kept, and onDestroy writes it back unless confirm was tapped, so
 * leaving any other way undoes the preview.
 */
package com.lanvevel.android.fishfigure.activities.settings;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.LocationBaseActivity;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.helpers.TextScale;

public class FontSizeActivity extends LocationBaseActivity {
    PreferenceStore fontSizePrefs;
    /**
     * Scale in effect when the screen opened; the seek bar never changes it, so it is the value
     * restored on cancel.
     */
    private TextScale selectedFontSize;
    private boolean confirmed;
    @Bind(R.id.ff_font_size_text) protected TextView fontSizeTextView;
    @Bind(R.id.ff_font_size_seekbar) protected SeekBar seekbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ff_activity_font_size);

        fontSizePrefs = new PreferenceStore(this);

        selectedFontSize = fontSizePrefs.getTextScale();

        // Max is the count minus one so every progress value indexes TextScale.values(); with four
        // scales the range is 0 to 3.
        seekbar.setMax(TextScale.values().length - 1);
        seekbar.setProgress(selectedFontSize.ordinal());
        seekbar.setOnSeekBarChangeListener(new FontSizeSeekBarListener());

        fontSizeTextView.setText(selectedFontSize.labelRes);
    }

    @Override
    protected void onDestroy() {

        // Restores the original scale because the listener has already been writing previews to
        // the preferences.
        if (!confirmed) {
            fontSizePrefs.setTextScale(selectedFontSize);
        }

        super.onDestroy();
    }

    @OnClick(R.id.ff_font_size_confirm)
    protected void onConfirmButtonTapped() {
        // Must be set before finish so the onDestroy check keeps the chosen scale.
        confirmed = true;
        finish();
    }

    private class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user count; the setProgress call in onCreate does not write the
            // preferences.
            if (fromUser) {
                TextScale textScale = TextScale.values()[progress];
                fontSizePrefs.setTextScale(textScale);
                fontSizeTextView.setText(textScale.labelRes);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }
}
