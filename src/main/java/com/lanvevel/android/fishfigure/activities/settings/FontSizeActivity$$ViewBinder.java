/*
 * Binds the font size screen. The text and seek bar views are cast into FontSizeActivity's fields,
 * and debounced taps on the confirm view are forwarded to onConfirmButtonTapped. Missing ids make
 * the required lookups throw, with the description naming the field or method. unbind clears both
 * fields and leaves the listener in place.
 */
package com.lanvevel.android.fishfigure.activities.settings;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

public class FontSizeActivity$$ViewBinder<T extends FontSizeActivity> implements ViewBinder<T> {

    public void bind(final Finder finder, final T target, Object source) {
        target.fontSizeTextView = finder.castView((View) finder.findRequiredView(
                source, R.id.ff_font_size_text, "field 'fontSizeTextView'"),
                R.id.ff_font_size_text, "field 'fontSizeTextView'");
        target.seekbar = finder.castView((View) finder.findRequiredView(
                source, R.id.ff_font_size_seekbar, "field 'seekbar'"),
                R.id.ff_font_size_seekbar, "field 'seekbar'");
        // The confirm view has no field; only its click handler is wired.
        View view = (View) finder.findRequiredView(
                source, R.id.ff_font_size_confirm, "method 'onConfirmButtonTapped'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onConfirmButtonTapped();
            }
        });
    }

    public void unbind(T target) {
        target.fontSizeTextView = null;
        target.seekbar = null;
    }
}
