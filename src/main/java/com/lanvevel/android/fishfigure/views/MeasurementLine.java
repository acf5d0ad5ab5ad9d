/*
 * Draws a single anti-aliased straight segment from start to end.
 * MeasurementView.updateToolRotation sets both points and invalidates the view. onDraw then
 * strokes the segment with the paint built once per instance.
 */
package com.lanvevel.android.fishfigure.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lanvevel.android.fishfigure.R;

public class MeasurementLine extends View {
    /**
     * Both ends begin at (0,0), so the drawn line has zero length until they are set.
     */
    Point start;
    Point end;
    private final Paint paint;

    public MeasurementLine(Context context) {
        this(context, null);
    }

    public MeasurementLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasurementLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        start = new Point(0, 0);
        end = new Point(0, 0);
        paint = createPaint();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MeasurementLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        start = new Point(0, 0);
        end = new Point(0, 0);
        paint = createPaint();
    }

    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.ff_white));
        // The stroke width is the dimension resource in whole pixels, and the colour comes from a
        // colour resource.
        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ff_measurement_line_width));
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws whatever points are current; changing them has no visible effect until the view is
        // invalidated.
        canvas.drawLine(start.x, start.y, end.x, end.y, paint);
    }
}
