package com.lanvevel.android.fishfigure.helpers;

import android.content.Context;
import android.net.Uri;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.squareup.a.ab;
import com.squareup.a.am;
import com.squareup.a.an;
import com.lanvevel.android.fishfigure.views.transformations.ScaleTransformation;

import java.util.ArrayList;

public final class ImageLoader {
    /**
     * Defers the load until the view is about to draw, when its measured size is known.
     */
    public static void loadInto(final Context context, final Uri uri, final ImageView imageView) {
        imageView.getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the load runs only on the first pre-draw.
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);

                    // Read here because before layout these sizes can be 0.
                    final int width = imageView.getMeasuredWidth();
                    final int height = imageView.getMeasuredHeight();

                    an request = ab.a(context).a(uri);
                    request.c = true;
                    an sizedRequest = request.c();
                    ScaleTransformation transformation = new ScaleTransformation(width, height);
                    am requestData = sizedRequest.b;
                    if (requestData.m == null) {
                        requestData.m = new ArrayList<>(2);
                    }
                    requestData.m.add(transformation);
                    sizedRequest.a(imageView, null);

                    // Returning true lets the current frame draw.
                    return true;
                }
            }
        );
    }
}
