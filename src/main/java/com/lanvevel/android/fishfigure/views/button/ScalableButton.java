package com.lanvevel.android.fishfigure.views.button;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.lanvevel.android.fishfigure.views.scaling.ScalableTextHelper;

/**
 * {@link Button} which scales its text like the other scalable views and which can be put in a
 * loading state while its request runs.
 */
public class ScalableButton extends Button {

    /**
     * Built in a field initializer, so it exists only after the superclass constructor returns.
     */
    private final ScalableTextHelper scaler = new ScalableTextHelper(this);

    public ScalableButton(Context context) {
        super(context);
    }

    public ScalableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScalableButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * While loading, the button is disabled, so it can't be tapped again until the request ends.
     *
     * @param loading whether the button's request is running
     */
    public void setLoadingState(final boolean loading) {
        setEnabled(!loading);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Skipped in the layout editor, matching onAttachedToWindow so attach and detach calls
        // stay paired.
        if (!isInEditMode()) {
            scaler.onDetached();
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);

        if (!isInEditMode()) {
            scaler.onTextAppearanceChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isInEditMode()) {
            scaler.onAttached();
        }
    }
}
