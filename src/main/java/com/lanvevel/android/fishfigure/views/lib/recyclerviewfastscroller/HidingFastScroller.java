/*
 * Vertical fast scroller that slides off to the right once the list has been still for two
 * seconds, and slides back when the user starts dragging. Its HidingScrollListener is added to the
 * list given to setRecyclerView; it calls scheduleHide on scroll and idle events and posts
 * showRunnable on a drag. translationX holds the state: 0 means shown and the view's width means
 * hidden. The handler, the runnables and the indicator are package-visible so the listener can use
 * them.
 */
package com.lanvevel.android.fishfigure.views.lib.recyclerviewfastscroller;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.AbsSectionIndicator;
import xyz.danoz.recyclerviewfastscroller.sectionindicator.SectionIndicator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

import java.util.Locale;

public final class HidingFastScroller extends VerticalRecyclerViewFastScroller {

    final Handler handler = new Handler();
    final Runnable showRunnable = new Runnable() {
        @Override
        public final void run() {
            animate().translationX(0f);
        }
    };
    final Runnable hideRunnable = new Runnable() {
        @Override
        public final void run() {
            animate().translationX(getWidth());
            // Fades the section indicator too, but only while some of it is still visible.
            if (null != sectionIndicator && sectionIndicator.getAlpha() > 0) {
                sectionIndicator.animateAlpha(0f);
            }
        }
    };
    private final HidingScrollListener scrollListener = new HidingScrollListener(this);
    private RecyclerView recyclerView;
    AbsSectionIndicator sectionIndicator;

    public HidingFastScroller(
            final Context context) {
        super(context);
    }

    public HidingFastScroller(
            final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
    }

    public HidingFastScroller(
            final Context context,
            final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleHide();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != recyclerView) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public final void setRecyclerView(final RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        // Removes the listener from any previous list, so the scroller reacts to one list at a
        // time.
        if (null != this.recyclerView) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public final void setSectionIndicator(final SectionIndicator sectionIndicator) {
        super.setSectionIndicator(sectionIndicator);
        // hideRunnable reads alpha and calls animateAlpha on the indicator, which is why only
        // AbsSectionIndicator is accepted.
        if (!(sectionIndicator instanceof AbsSectionIndicator)) {
            throw new RuntimeException(
                    String.format(
                            Locale.ENGLISH,
                            "Only %s indicators are supported",
                            AbsSectionIndicator.class.getSimpleName()));
        }
        this.sectionIndicator = (AbsSectionIndicator) sectionIndicator;
    }

    final void scheduleHide() {
        // Drops any pending hide, so each call restarts the 2000 ms countdown. A hide is posted
        // only when the scroller is fully shown; for example, midway through the slide-in at
        // translationX 40, nothing is scheduled.
        handler.removeCallbacks(hideRunnable);
        if (getTranslationX() == 0f) {
            handler.postDelayed(hideRunnable, 2_000L);
        }
    }
}
