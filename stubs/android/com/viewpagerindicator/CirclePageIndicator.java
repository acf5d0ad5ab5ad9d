// Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator, not served): a plain
// View that takes its place in layouts and, once given a pager, draws one dot per page with the
// current page's dot filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager pager;

    public CirclePageIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    /**
     * Follows the pager's pages; like the library, it takes the pager's one page change listener.
     */
    @SuppressWarnings("deprecation")
    public void setViewPager(final ViewPager view) {
        pager = view;
        view.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        final float radius = getHeight() / 4f;
        final float left = (getWidth() - (count - 1) * radius * 6) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == pager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(left + i * radius * 6, getHeight() / 2f, radius, paint);
        }
    }
}
