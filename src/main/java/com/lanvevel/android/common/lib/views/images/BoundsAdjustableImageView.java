package com.lanvevel.android.common.lib.views.images;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An {@link ImageView} that will respect the received layout dimensions and maintain aspect.
 * <p/>
 * It will still respect the <code>maxWidth</code> and <code>maxHeight</code> dimensions if set.
 */

public class BoundsAdjustableImageView extends ImageView {

    /**
     * No initializers: the super constructor may call these setters, and an initializer would run
     * afterwards and overwrite the value.
     */
    private int maxWidthValue;
    private int maxHeightValue;
    private boolean adjustBounds;
    // true when the app targets API 17 or lower; then a size may not outgrow its first estimate
    private final boolean legacyBoundsMode;

    public BoundsAdjustableImageView(final Context context) {
        super(context);
        // No attributes call the setters here, so the maxima start unbounded as ImageView's do.
        maxWidthValue = Integer.MAX_VALUE;
        maxHeightValue = Integer.MAX_VALUE;
        final int sdk = getContext().getApplicationInfo().targetSdkVersion;
        // Targets of API 17 or lower use legacy bounds mode.
        legacyBoundsMode = sdk <= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public BoundsAdjustableImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final int sdk = getContext().getApplicationInfo().targetSdkVersion;
        legacyBoundsMode = sdk <= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public BoundsAdjustableImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final int sdk = getContext().getApplicationInfo().targetSdkVersion;
        legacyBoundsMode = sdk <= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BoundsAdjustableImageView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                                     final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final int sdk = getContext().getApplicationInfo().targetSdkVersion;
        legacyBoundsMode = sdk <= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @Override
    public void setMaxWidth(final int maxWidth) {
        super.setMaxWidth(maxWidth);
        this.maxWidthValue = maxWidth;
    }

    @Override
    public void setMaxHeight(final int maxHeight) {
        super.setMaxHeight(maxHeight);
        this.maxHeightValue = maxHeight;
    }

    @Override
    public void setAdjustViewBounds(final boolean adjustViewBounds) {
        super.setAdjustViewBounds(adjustViewBounds);
        this.adjustBounds = adjustViewBounds;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The superclass result is always replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        boolean widthOverridable = false;
        boolean heightOverridable = false;
        float aspect = 0.0f;
        int drawableWidthSafe = 0;
        int drawableHeightSafe = 0;

        final Drawable d = getDrawable();

        // without a drawable only the padding and the minimum size are measured
        if (d != null) {
            final int drawableWidth = d.getIntrinsicWidth();
            final int drawableHeight = d.getIntrinsicHeight();

            // Drawables without an intrinsic size report e.g. -1. Using 1 avoids a zero divisor
            // and negative sizes.
            drawableWidthSafe = drawableWidth <= 0 ? 1 : drawableWidth;
            drawableHeightSafe = drawableHeight <= 0 ? 1 : drawableHeight;

            if (adjustBounds) {
                // Only a dimension the parent did not fix exactly may be changed.
                widthOverridable = widthMode != MeasureSpec.EXACTLY;
                heightOverridable = heightMode != MeasureSpec.EXACTLY;

                // E.g. 400x200 gives 2.0. It stays 0 when bounds adjustment is off, and that skips
                // the correction below.
                aspect = ((float) drawableWidthSafe) / drawableHeightSafe;
            }
        }

        final int pleft = getPaddingLeft();
        final int pright = getPaddingRight();
        final int ptop = getPaddingTop();
        final int pbottom = getPaddingBottom();

        boolean done = false;

        int widthSize = 0;
        int heightSize = 0;

        if (widthOverridable || heightOverridable) {

            // Sizes are flexible
            widthSize = drawableWidthSafe + pleft + pright;
            heightSize = drawableHeightSafe + ptop + pbottom;

            widthSize = resolveDimension(widthSize, maxWidthValue, widthMeasureSpec);
            heightSize = resolveDimension(heightSize, maxHeightValue, heightMeasureSpec);

            /* See what our actual aspect ratio is */
            final float actualAspect = (float) (widthSize - pleft - pright) / (heightSize - ptop - pbottom);

            // A tolerance rather than equality absorbs float rounding.
            if (aspect != 0.0f && Math.abs(actualAspect - aspect) > 0.0000001) {

                boolean widthAdjusted = false;

                // Try adjusting width to be proportional to height.
                if (widthOverridable) {
                    // E.g. aspect 2.0, content height 300, padding 0 gives 600.
                    int newWidth = (int) (aspect * (heightSize - ptop - pbottom)) + pleft + pright;
                    // Allow the width to outgrow its original estimate if
                    // height is fixed.
                    if (!heightOverridable && !legacyBoundsMode) {
                        widthSize = resolveDimension(newWidth, maxWidthValue, widthMeasureSpec);
                    }
                    // Accepted only if it fits the resolved width. Otherwise the height is
                    // adjusted instead.
                    if (newWidth <= widthSize) {
                        widthSize = newWidth;
                        widthAdjusted = true;
                    }
                }

                // Try adjusting height to be proportional to width
                if (!widthAdjusted && heightOverridable) {
                    // E.g. content width 600 and aspect 2.0 give 300 plus vertical padding.
                    int newHeight = (int) ((widthSize - pleft - pright) / aspect) + ptop + pbottom;
                    // Allow the height to outgrow its original estimate if
                    // width is fixed.
                    if (!widthOverridable && !legacyBoundsMode) {
                        heightSize = resolveDimension(newHeight, maxHeightValue, heightMeasureSpec);
                    }
                    if (newHeight <= heightSize) {
                        heightSize = newHeight;
                    }
                }
            }

            done = true;
        }

        // If nothing else had to be done, do it now.
        if (!done) {
            // Neither dimension may change. resolveSizeAndState may also set the too-small state
            // bit, which setMeasuredDimension accepts. Max values are not applied on this path.
            widthSize = drawableWidthSafe + pleft + pright;
            widthSize = Math.max(widthSize, getSuggestedMinimumWidth());
            widthSize = resolveSizeAndState(widthSize, widthMeasureSpec, 0);

            heightSize = drawableHeightSafe + ptop + pbottom;
            heightSize = Math.max(heightSize, getSuggestedMinimumHeight());
            heightSize = resolveSizeAndState(heightSize, heightMeasureSpec, 0);
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * UNSPECIFIED gives min(length, max), AT_MOST also caps at the spec size, and EXACTLY returns
     * the spec size and ignores max. E.g. length 500, AT_MOST 400, max 300 gives 300. A max of 0
     * gives 0.
     */
    private static int resolveDimension(int length, int max, int measureSpec) {
        // Resolves a desired length against its maximum and the given measure spec
        int result = length;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = Math.min(length, max);
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(Math.min(length, specSize), max);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }

        return result;
    }
}
