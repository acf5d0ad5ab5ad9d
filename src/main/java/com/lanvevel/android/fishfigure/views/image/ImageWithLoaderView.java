/*
 * Frame that shows a progress bar over an image view while a Picasso request loads into it.
 * attachLoader runs the request against the image view with this view as its callback. Either
 * outcome, success or error, hides the progress bar.
 */
package com.lanvevel.android.fishfigure.views.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import com.lanvevel.android.fishfigure.R;

public final class ImageWithLoaderView extends FrameLayout implements Callback {

    @Bind(R.id.ff_view_image_with_loader_image)
    protected ImageView image;
    @Bind(R.id.ff_view_image_with_loader_loader)
    protected ProgressBar loader;

    public ImageWithLoaderView(Context context) {
        this(context, null);
    }

    public ImageWithLoaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageWithLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the layout's children to this frame, and binding then finds them by id.
        inflate(context, R.layout.ff_view_image_with_loader, this);
        ButterKnife.bind(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageWithLoaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.ff_view_image_with_loader, this);
        ButterKnife.bind(this);
    }

    /**
     * Set the request for this picture view and handle the populating of the picture and loader
     */
    public final void attachLoader(RequestCreator request) {
        // Passes the image view and this view, as the Callback, to the request.
        request.into(image, this);
    }

    /* Callback Interface implementation */

    @Override
    public final void onSuccess() {
        // The image is now in the image view. In this class the progress bar is only ever hidden,
        // never shown again.
        loader.setVisibility(GONE);
    }

    @Override
    public final void onError() {
        // On failure the progress bar is hidden as well, so it does not keep spinning after the
        // request has ended.
        loader.setVisibility(GONE);
    }

}
