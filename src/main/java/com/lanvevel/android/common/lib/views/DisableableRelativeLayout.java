/*
 * RelativeLayout that blocks touches to its children while disabled and is then drawn at 30%
 * opacity; when enabled it behaves as a plain RelativeLayout.
 */
package com.lanvevel.android.common.lib.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A {@link RelativeLayout} that allows the down event to be intercepted if disabled, preventing
 * interactions as a result
 */

public class DisableableRelativeLayout extends RelativeLayout {
    public DisableableRelativeLayout(final Context context) {
        super(context);
    }

    public DisableableRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableableRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This four-argument super constructor exists only from Lollipop on, which is why the
     * annotation is here.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DisableableRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr,
                                     final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, every event is taken from the children, starting with the down event, so
        // no child can start a gesture.
        return !isEnabled() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // Only the alpha changes here; the children keep their own enabled state.
        if (enabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.3f);
        }
    }
}
