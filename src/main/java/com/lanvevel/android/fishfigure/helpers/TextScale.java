/*
 * Lists the selectable text sizes, each pairing a step factor with the string resource used as its
 * label.
 */
package com.lanvevel.android.fishfigure.helpers;

import com.lanvevel.android.fishfigure.R;

public enum TextScale {

    EXTRA_SMALL(-4, R.string.ff_text_scale_extra_small),
    SMALL(-2, R.string.ff_text_scale_small),
    NORMAL(0, R.string.ff_text_scale_normal),
    LARGE(2, R.string.ff_text_scale_large),
    EXTRA_LARGE(4, R.string.ff_text_scale_extra_large);

    /**
     * Signed offset from NORMAL, from -4 to 4 in steps of 2. PreferenceStore saves the constant's
     * name, not this number.
     */
    public final int factor;
    public final int labelRes;

    TextScale(int factor, int labelRes) {
        this.factor = factor;
        this.labelRes = labelRes;
    }
}
