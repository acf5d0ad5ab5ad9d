/*
 * Defines one row type: the layout to inflate, the holder built from it, and how a model fills
 * that holder.
 */
package com.lanvevel.android.fishfigure.adapters.arrays.sections;

import android.view.View;

public interface ItemBinder<VH,M> {
    int getLayoutId();
    VH createViewHolder(View parent);
    void bindView(VH viewHolder, M model);
}
