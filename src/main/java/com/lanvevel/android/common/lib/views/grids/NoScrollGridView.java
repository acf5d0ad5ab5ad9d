/*
 * GridView that measures to the full height of all its rows, so it can sit inside a scrolling
 * parent without scrolling by itself.
 */
package com.lanvevel.android.common.lib.views.grids;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A {@link GridView} that measures itself to its full content height and so never scrolls
 */
@Deprecated
public class NoScrollGridView extends GridView {
    public NoScrollGridView(final Context context) {
        super(context);
    }

    public NoScrollGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoScrollGridView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because the top two
        // bits store the mode. AT_MOST with this size lets GridView measure every row instead of
        // fitting the parent's height.
        final int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                                                           MeasureSpec.AT_MOST
        );
        super.onMeasure(widthMeasureSpec, expandSpec);
        // The measured height is stored in the layout params, so later layout passes keep this
        // full height. The view must already have layout params, as it does once it has been added
        // to a parent.
        getLayoutParams().height = getMeasuredHeight();
    }
}
