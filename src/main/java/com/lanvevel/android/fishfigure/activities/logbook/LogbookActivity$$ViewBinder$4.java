package com.lanvevel.android.fishfigure.activities.logbook;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Listener for the message share button. It forwards to onViewMessageClick, which takes no view
 * argument, after debouncing repeat clicks.
 */
final class LogbookActivity$$ViewBinder$4 extends DebouncingOnClickListener {
    final LogbookActivity$$ViewBinder binder;
    final LogbookActivity activity;

    LogbookActivity$$ViewBinder$4(LogbookActivity$$ViewBinder binder, LogbookActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewMessageClick();
    }
}
