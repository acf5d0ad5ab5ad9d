/*
 * Defines the six tutorial pager pages. The first five share one layout and bind an image, a text
 * and, where set, a text drawn over the image. SIXTH uses its own layout and fills a list from a
 * string array instead. Only FIRST has an overlay text.
 */
package com.lanvevel.android.fishfigure.adapters.items;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevel.android.common.lib.ui.pager.PagerItem;
import com.lanvevel.android.fishfigure.R;

public enum TutorialPage implements PagerItem {
    FIRST(R.string.ff_tutorial_page1_title, R.drawable.ff_tutorial_page1, R.string.ff_tutorial_page1_text, R.string.ff_calibration),
    SECOND(R.string.ff_tutorial_page2_title, R.drawable.ff_tutorial_page2, R.string.ff_tutorial_page2_text, 0),
    THIRD(R.string.ff_tutorial_page3_title, R.drawable.ff_tutorial_page3, R.string.ff_tutorial_page3_text, 0),
    FOURTH(R.string.ff_tutorial_page4_title, R.drawable.ff_tutorial_page1, R.string.ff_tutorial_page4_text, 0),
    FIFTH(R.string.ff_tutorial_page5_title, R.drawable.ff_tutorial_page5, R.string.ff_tutorial_page5_text, 0),
    /**
     * Uses the no-argument constructor, so it has a title but zero image, text and overlay ids,
     * which its own bindView never reads.
     */
    SIXTH {
        @Override
        public int getLayout() {
            return R.layout.ff_item_tutorial_page6;
        }

        @Override
        public void bindView(final View view) {
            final Context context = view.getContext();
            final ListView list = (ListView) view.findViewById(R.id.ff_item_tutorial_page6_list);
            // Each string of the array becomes one row laid out with the item layout.
            list.setAdapter(new ArrayAdapter<String>(context, R.layout.ff_item_tutorial_page6_item,
                    context.getResources().getStringArray(R.array.ff_tutorial_page6_texts)));
        }
    };

    public final int titleRes;
    @DrawableRes
    public final int imageRes;
    @StringRes
    public final int textRes;
    @StringRes
    public final int overlayTextRes;

    TutorialPage() {
        this(R.string.ff_tutorial_page6_title, 0, 0, 0);
    }

    TutorialPage(@StringRes final int titleRes, @DrawableRes final int imageRes,
                 @StringRes final int textRes, @StringRes final int overlayTextRes) {
        this.titleRes = titleRes;
        this.imageRes = imageRes;
        this.textRes = textRes;
        this.overlayTextRes = overlayTextRes;
    }

    @Override
    public int getLayout() {
        return R.layout.ff_item_tutorial;
    }

    @Override
    public void bindView(final View view) {
        ((ImageView) view.findViewById(R.id.ff_item_tutorial_image)).setImageResource(imageRes);
        ((TextView) view.findViewById(R.id.ff_item_tutorial_text)).setText(textRes);
        // Zero means no overlay, and the overlay view is then left untouched, so SECOND to FIFTH
        // keep whatever text the layout gives that view.
        if (overlayTextRes > 0) {
            ((TextView) view.findViewById(R.id.ff_text_in_image)).setText(overlayTextRes);
        }
    }
}
