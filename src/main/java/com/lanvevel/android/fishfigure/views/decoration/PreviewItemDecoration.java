package com.lanvevel.android.fishfigure.views.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvevel.android.fishfigure.R;

/**
 * Spaces the pictures of a horizontal preview strip from each other.
 */
public final class PreviewItemDecoration extends RecyclerView.ItemDecoration {

    // Private fields.
    //================================================================================

    /**
     * The number of pixels between neighbouring pictures.
     */
    private final int spacing;

    // Constructors.
    //================================================================================

    /**
     * Create a new decoration.
     *
     * @param resources the resources holding the spacing
     */
    public PreviewItemDecoration(final Resources resources) {
        super();
        this.spacing = resources.getDimensionPixelSize(R.dimen.ff_view_padding_small_horizontal);
    }

    // Inherited methods.
    //================================================================================

    /**
     * Sets the spacing left of every picture but the first, so the strip's ends stay flush.
     */
    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
            final RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) > 0 ? spacing : 0;
    }
}
