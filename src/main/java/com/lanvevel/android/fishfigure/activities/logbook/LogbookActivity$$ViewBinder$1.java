package com.lanvevel.android.fishfigure.activities.logbook;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Listener for the previous-picture button. DebouncingOnClickListener drops rapid repeat clicks,
 * then calls onPictureButtonClicked with the clicked view.
 */
final class LogbookActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final LogbookActivity$$ViewBinder binder;
    final LogbookActivity activity;

    LogbookActivity$$ViewBinder$1(LogbookActivity$$ViewBinder binder, LogbookActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onPictureButtonClicked(view);
    }
}
