/*
 * Scroll listener that drives a HidingFastScroller. Each scrolled event and the idle state restart
 * its hide countdown, while the start of a drag cancels a pending hide and slides the scroller
 * back in.
 */
package com.lanvevel.android.fishfigure.views.lib.recyclerviewfastscroller;

import android.support.v7.widget.RecyclerView;

final class HidingScrollListener extends RecyclerView.OnScrollListener {

    final HidingFastScroller scroller;

    HidingScrollListener(
            final HidingFastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onScrollStateChanged(
            final RecyclerView recyclerView,
            final int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                scroller.scheduleHide();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                scroller.handler.removeCallbacks(scroller.hideRunnable);
                // Posts the show only when the scroller is partly or fully off screen, that is,
                // when translationX is above 0.
                if (scroller.getTranslationX() > 0f) {
                    scroller.handler.post(scroller.showRunnable);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onScrolled(
            final RecyclerView recyclerView,
            final int dx,
            final int dy) {
        scroller.scheduleHide();
    }
}
