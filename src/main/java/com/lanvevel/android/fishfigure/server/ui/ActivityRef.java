/*
 * Holds an activity through a weak reference, so holding an ActivityRef does not by itself keep
 * that activity from being garbage collected.
 */
package com.lanvevel.android.fishfigure.server.ui;

import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;

import java.lang.ref.WeakReference;

public final class ActivityRef<A extends BaseServiceActivity> {

    public final WeakReference<A> activity;

    public ActivityRef(A activity) {
        this.activity = new WeakReference<>(activity);
    }

}
