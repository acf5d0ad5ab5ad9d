/*
 * Caches the image and text views of one logbook grid item, bound once from the item view. The
 * fields are reached through getters.
 */
package com.lanvevel.android.fishfigure.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;

public final class LogbooksGridItemViewHolder {

    @Bind(R.id.ff_item_logbooks_grid_image)
    protected ImageView image;

    @Bind(R.id.ff_item_logbooks_grid_text)
    protected TextView text;

    /**
     * view must contain both ids, or binding fails.
     */
    public LogbooksGridItemViewHolder(final View view) {
        ButterKnife.bind(this, view);
    }

    public final ImageView getImage() {
        return image;
    }

    public final TextView getText() {
        return text;
    }
}
