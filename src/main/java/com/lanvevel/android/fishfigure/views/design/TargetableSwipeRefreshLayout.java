package com.lanvevel.android.fishfigure.views.design;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * {@link SwipeRefreshLayout} whose pull is checked against a chosen view rather than its direct
 * child, for lists that sit deeper, e.g. in the pages of a pager.
 */
public class TargetableSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * The view that must be scrolled to its top before a pull refreshes; null uses the child.
     */
    private View target;

    public TargetableSwipeRefreshLayout(Context context) {
        super(context);
    }

    public TargetableSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set the view that must be scrolled to its top before a pull refreshes.
     *
     * @param target the scrolling view; null falls back to the direct child
     */
    public void setTarget(final View target) {
        this.target = target;
    }

    @Override
    public boolean canChildScrollUp() {
        if (target == null) {
            return super.canChildScrollUp();
        }
        return target.canScrollVertically(-1);
    }
}
