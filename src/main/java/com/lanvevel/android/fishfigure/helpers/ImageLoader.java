/*
 * Loads an image into an ImageView only after the view has been measured, so the scaling step
 * knows the target size. It registers a one-shot pre-draw listener; when that fires, it reads the
 * measured width and height and hands the load to Picasso with fit, centerInside and a
 * ScaleTransformation of those dimensions.
 */
package com.lanvevel.android.fishfigure.helpers;

import android.content.Context;
import android.net.Uri;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanvevel.android.fishfigure.views.transformations.ScaleTransformation;

public final class ImageLoader {
    public static void loadInto(final Context context, final Uri uri, final ImageView imageView) {
        imageView.getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the load starts once rather than on every later frame.
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);

                    // By pre-draw time the view has been measured; before layout these sizes would
                    // be 0.
                    final int width = imageView.getMeasuredWidth();
                    final int height = imageView.getMeasuredHeight();

                    Picasso.with(context).load(uri)
                        .fit()
                        .centerInside()
                        .transform(new ScaleTransformation(width, height))
                        .into(imageView, null);

                    // Returning true lets the current frame draw as usual.
                    return true;
                }
            }
        );
    }
}
