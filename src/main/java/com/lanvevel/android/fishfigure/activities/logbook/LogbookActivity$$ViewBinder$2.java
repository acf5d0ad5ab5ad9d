package com.lanvevel.android.fishfigure.activities.logbook;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Listener for the next-picture button. It shares onPictureButtonClicked with the previous button,
 * so that handler must tell them apart by the view.
 */
final class LogbookActivity$$ViewBinder$2 extends DebouncingOnClickListener {
    final LogbookActivity$$ViewBinder binder;
    final LogbookActivity activity;

    LogbookActivity$$ViewBinder$2(LogbookActivity$$ViewBinder binder, LogbookActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onPictureButtonClicked(view);
    }
}
