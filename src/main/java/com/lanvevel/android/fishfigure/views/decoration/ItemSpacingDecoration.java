package com.lanvevel.android.fishfigure.views.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvevel.android.fishfigure.R;

/**
 * Spaces the items of a vertical list from each other and from the list's sides.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    // Private fields.
    //================================================================================

    /**
     * The number of pixels around each item.
     */
    private final int spacing;

    // Constructors.
    //================================================================================

    /**
     * Create a new decoration.
     *
     * @param resources the resources holding the spacing
     */
    public ItemSpacingDecoration(final Resources resources) {
        super();
        this.spacing = resources.getDimensionPixelSize(R.dimen.ff_view_padding_small_horizontal);
    }

    // Inherited methods.
    //================================================================================

    /**
     * Sets the offsets around each item: the spacing on both sides and below, and above the
     * first item only, so neighbours are one spacing apart.
     */
    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
            final RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
        outRect.bottom = spacing;
    }
}
