package com.lanvevel.android.fishfigure.views.decoration.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider below each item of a vertical list.
 */
public final class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    // Private fields.
    //================================================================================

    /**
     * The divider drawn below each item.
     */
    private final Drawable divider;

    // Constructors.
    //================================================================================

    /**
     * Create a new decoration.
     *
     * @param context the context whose theme supplies {@code android:listDivider}
     */
    public ItemDividerDecoration(final Context context) {
        super();
        final TypedArray attributes = context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        this.divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    // Inherited methods.
    //================================================================================

    /**
     * Leaves room for the divider below each item.
     */
    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
            final RecyclerView.State state) {
        outRect.bottom = divider.getIntrinsicHeight();
    }

    /**
     * Draws the divider below each item, across the list's width inside its padding.
     */
    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;

            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }
}
