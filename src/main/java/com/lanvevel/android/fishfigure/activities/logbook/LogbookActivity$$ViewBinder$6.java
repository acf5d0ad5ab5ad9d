package com.lanvevel.android.fishfigure.activities.logbook;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Listener for the Twitter share button. It forwards to onViewTwitterClick, which takes no view
 * argument, after debouncing repeat clicks.
 */
final class LogbookActivity$$ViewBinder$6 extends DebouncingOnClickListener {
    final LogbookActivity$$ViewBinder binder;
    final LogbookActivity activity;

    LogbookActivity$$ViewBinder$6(LogbookActivity$$ViewBinder binder, LogbookActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewTwitterClick();
    }
}
