package com.lanvevel.android.fishfigure.activities;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class SpacingDecoration extends RecyclerView.ItemDecoration {

    // Private fields.
    //================================================================================

    /**
     * The activity associated with the decoration.
     */
    final HomeActivity activity;

    /**
     * The number of pixels with which to pad the many items.
     */
    private int spacing;

    // Constructors.
    //================================================================================

    /**
     * Create a new decoration.
     *
     * @param activity the activity hosting the recycle view
     * @param spacing the spacing to use
     */
    public SpacingDecoration(final HomeActivity activity, final int spacing) {
        super();
        this.activity = activity;
        this.spacing = spacing;
    }

    // Inherited methods.
    //================================================================================

    /**
     * Sets the offsets around each item.
     */
    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView
            parent, final RecyclerView.State
            state) {

        // Half the spacing on each side adds up to the full spacing between neighbouring columns.
        // Odd values lose a pixel: 9 gives 4 + 4 = 8.
        outRect.left = this.spacing / 2;
        outRect.right = this.spacing / 2;
        // The top offset is not set here, so items are separated vertically by the bottom offset
        // only.
        outRect.bottom = this.spacing;
    }

}
