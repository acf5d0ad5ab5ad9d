package com.lanvevel.android.fishfigure.views.transformations;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso {@link Transformation} which scales a picture, keeping its proportions, so that it fits
 * the given size.
 */
public final class ScaleTransformation implements Transformation {

    // Private fields.
    //================================================================================

    /**
     * The width to fit, in pixels.
     */
    private final int width;

    /**
     * The height to fit, in pixels.
     */
    private final int height;

    // Constructors.
    //================================================================================

    /**
     * Create a new transformation.
     *
     * @param width the width to fit, in pixels
     * @param height the height to fit, in pixels
     */
    public ScaleTransformation(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    // Inherited methods.
    //================================================================================

    /**
     * Scales the source by the smaller of the two ratios. The source is recycled when a new bitmap
     * replaces it, as Picasso expects.
     */
    @Override
    public Bitmap transform(final Bitmap source) {
        final float scale = Math.min((float) width / source.getWidth(),
                (float) height / source.getHeight());
        // Never less than one pixel, which createScaledBitmap would refuse.
        final int scaledWidth = Math.max(1, Math.round(source.getWidth() * scale));
        final int scaledHeight = Math.max(1, Math.round(source.getHeight() * scale));

        final Bitmap result = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    /**
     * Picasso caches the result under this key, so it names the size.
     */
    @Override
    public String key() {
        return "scale(" + width + "x" + height + ")";
    }
}
