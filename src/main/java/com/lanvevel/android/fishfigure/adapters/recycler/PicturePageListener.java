package com.lanvevel.android.fishfigure.adapters.recycler;

import android.support.v4.view.ViewPager;

/**
 * Keeps the arrows and the preview strip of a feed row in step with its main pager.
 */
final class PicturePageListener extends ViewPager.SimpleOnPageChangeListener {

    final FishFeedAdapter.RegularHolder holder;

    PicturePageListener(FishFeedAdapter.RegularHolder holder) {
        this.holder = holder;
    }

    /**
     * The first page hides "previous", the last hides "next", any other shows both.
     */
    @Override
    public final void onPageSelected(final int position) {
        holder.picturePrevious.animate().alpha(position == 0 ? 0 : 1);
        holder.pictureNext.animate().alpha(position == holder.picturesMain.getAdapter().getCount() - 1 ? 0 : 1);
        holder.picturesPreview.smoothScrollToPosition(position);
    }
}
