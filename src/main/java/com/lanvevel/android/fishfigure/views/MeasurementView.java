/*
 * Photo with two draggable measuring tools and a line joining them. The constructors inflate the
 * layout, bind the child views and install a MeasurementTouchListener. That listener calls the
 * static helpers here to move a tool, turn both tools toward each other and redraw the line.
 * getLineHeight reads the current tool centres to give the measured length in pixels.
 */
package com.lanvevel.android.fishfigure.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;

public class MeasurementView extends FrameLayout {
    @Bind(R.id.ff_view_measurement_image_photo)
    protected ImageView photoImageView;

    @Bind(R.id.ff_view_measurement_image_tool_top)
    protected ImageView measureToolTopImageView;

    @Bind(R.id.ff_view_measurement_image_tool_bottom)
    protected ImageView measureToolBottomImageView;

    @Bind(R.id.ff_view_measurement_tool_line)
    protected MeasurementLine line;

    /**
     * Optional; when it is null, touches are handled without being reported.
     */
    OnMeasurementToolTouchListener listener;

    public MeasurementView(Context context) {
        this(context, null);
    }

    public MeasurementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasurementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ff_view_measurement, this);
        ButterKnife.bind(this);

        // The touch listener is attached to this whole view, so touch coordinates are relative to
        // it.
        setOnTouchListener(new MeasurementTouchListener(this));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MeasurementView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.ff_view_measurement, this);
        ButterKnife.bind(this);

        setOnTouchListener(new MeasurementTouchListener(this));
    }

    /**
     * Computes where a view is drawn in its parent: its layout position plus its translation,
     * which setX and setY change. The result is truncated to int; for example, left 10 with
     * translation 25.7 gives 35.
     */
    static void fillViewBounds(View view, Rect rect) {
        rect.left = (int) (view.getLeft() + view.getTranslationX());
        rect.top = (int) (view.getTop() + view.getTranslationY());
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
    }

    /**
     * Centre of the translated bounds. Rect's centre rounds down, so a view 101 px wide at 0 has
     * centre x 50.
     */
    static Point getViewCenter(View view) {
        Rect rect = new Rect();
        fillViewBounds(view, rect);
        return new Point(rect.centerX(), rect.centerY());
    }

    // Centres the tool on the touch point, kept within the bounds of the measurement view.
    static void setXYFromScreen(MeasurementView measurementView, MotionEvent event, View tool) {
        float newX = event.getX();
        // The touch and the tools use the view's own coordinates, wherever the view sits. Integer
        // division: a tool 101 px wide gives a half width of 50. For example, with a view 1000 px
        // wide and a tool 100 px wide, x is clamped to 50..950.
        float minX = tool.getWidth() / 2;
        float maxX = measurementView.getWidth()
                - tool.getWidth() / 2;
        if (newX < minX) {
            newX = minX;
        } else if (newX > maxX) {
            newX = maxX;
        }

        float newY = event.getY();
        float minY = tool.getHeight() / 2;
        float maxY = measurementView.getHeight()
                - tool.getHeight() / 2;
        if (newY < minY) {
            newY = minY;
        } else if (newY > maxY) {
            newY = maxY;
        }

        // Offsetting by half the tool's size makes the clamped point the tool's centre.
        tool.setX(newX - tool.getWidth() / 2);
        tool.setY(newY - tool.getHeight() / 2);
    }

    // Turns both tools to face each other and redraws the line between their centres.
    static void updateToolRotation(MeasurementView measurementView) {
        ImageView top = measurementView.measureToolTopImageView;
        ImageView bottom = measurementView.measureToolBottomImageView;
        Point topToolCenter = getViewCenter(top);
        Point bottomToolCenter = getViewCenter(bottom);
        double dx = bottomToolCenter.x - topToolCenter.x;
        double dy = bottomToolCenter.y - topToolCenter.y;
        // atan2 gives the direction from the top centre to the bottom centre. For a bottom tool
        // straight below the top one, dx is 0 and dy is positive, so the angle is 90, the top
        // tool's rotation is 0 and the bottom's is 180.
        double radians = Math.atan2(dy, dx);
        double angle = Math.toDegrees(radians);
        top.setRotation((float) angle - 90);
        bottom.setRotation((float) angle + 90);

        MeasurementLine line = measurementView.line;
        // fillViewBounds ignores rotation, so these centres equal the ones computed above.
        line.start = getViewCenter(measurementView.measureToolTopImageView);
        line.end = getViewCenter(measurementView.measureToolBottomImageView);
        // Without invalidate, the line keeps drawing its old ends.
        line.invalidate();
    }

    public void setOnMeasurementTouchListener(OnMeasurementToolTouchListener listener) {
        this.listener = listener;
    }

    public ImageView getImageView() {
        return photoImageView;
    }

    /**
     * Distance between the tool centres minus one tool height, never below 0. Example: centres 300
     * px apart with tools 40 px high give 260. Only the top tool's height is subtracted.
     */
    public float getLineHeight() {
        Point topToolCenter = getViewCenter(measureToolTopImageView);
        Point bottomToolCenter = getViewCenter(measureToolBottomImageView);

        double dx = Math.pow(topToolCenter.x - bottomToolCenter.x, 2);
        double dy = Math.pow(topToolCenter.y - bottomToolCenter.y, 2);
        float fullDistance = (float) Math.sqrt(dx + dy);
        return Math.max(fullDistance - measureToolTopImageView.getHeight(), 0);
    }
}
