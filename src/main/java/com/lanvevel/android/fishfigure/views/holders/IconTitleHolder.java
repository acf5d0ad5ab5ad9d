/*
 * An immutable pairing of an ImageView and a TextView, fixed at construction.
 */
package com.lanvevel.android.fishfigure.views.holders;

import android.widget.ImageView;
import android.widget.TextView;

public final class IconTitleHolder {

    public final ImageView icon;
    public final TextView title;

    public IconTitleHolder(ImageView icon, TextView title) {
        this.icon = icon;
        this.title = title;
    }
}
