/*
 * Describes the three pages of the accuracy tips pager. Each page holds a top image, top text,
 * bottom image and bottom text as resource ids. All pages share one layout, and bindView looks up
 * the four views by id and sets the stored resources on them. Any layout returned by getLayout
 * must contain all four ids, or calls on the missing views fail with a null reference.
 */
package com.lanvevel.android.fishfigure.adapters.items;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevel.android.common.lib.ui.pager.PagerItem;
import com.lanvevel.android.fishfigure.R;

public enum AccuracyTipPage implements PagerItem {
    /**
     * FIRST and SECOND pair their tip with the tick image at the bottom, while THIRD uses the
     * cross image.
     */
    FIRST(R.drawable.ff_accuracy_tips_page1, R.string.ff_accuracy_tips_page1_top,
            R.drawable.ff_accuracy_tips_tick, R.string.ff_accuracy_tips_page1_bottom),
    SECOND(R.drawable.ff_accuracy_tips_page2, R.string.ff_accuracy_tips_page2_top,
            R.drawable.ff_accuracy_tips_tick, R.string.ff_accuracy_tips_page2_bottom),
    THIRD(R.drawable.ff_accuracy_tips_page3, R.string.ff_accuracy_tips_page3_top,
            R.drawable.ff_accuracy_tips_cross, R.string.ff_accuracy_tips_page3_bottom);

    private final int topImageRes;
    private final int topTextRes;
    private final int bottomImageRes;
    private final int bottomTextRes;

    private AccuracyTipPage(
            @DrawableRes int topImageRes, @StringRes int topTextRes,
            @DrawableRes int bottomImageRes, @StringRes int bottomTextRes) {
        this.topImageRes = topImageRes;
        this.topTextRes = topTextRes;
        this.bottomImageRes = bottomImageRes;
        this.bottomTextRes = bottomTextRes;
    }

    @Override
    @LayoutRes
    public final int getLayout() {
        return R.layout.ff_activity_accuracy_tips_page;
    }

    @Override
    public final void bindView(final View view) {
        // The casts assume these ids are an ImageView and a TextView in the page layout.
        final ImageView topImage = (ImageView) view.findViewById(R.id.ff_accuracy_tips_page_top_image);
        final TextView topText = (TextView) view.findViewById(R.id.ff_accuracy_tips_page_top_text);
        final ImageView bottomImage = (ImageView) view.findViewById(R.id.ff_accuracy_tips_page_bottom_image);
        final TextView bottomText = (TextView) view.findViewById(R.id.ff_accuracy_tips_page_bottom_text);

        topImage.setImageResource(topImageRes);
        topText.setText(topTextRes);
        bottomImage.setImageResource(bottomImageRes);
        bottomText.setText(bottomTextRes);
    }
}
