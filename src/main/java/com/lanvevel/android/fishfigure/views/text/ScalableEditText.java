/*
 * EditText that passes its attach, detach and text appearance changes to a ScalableTextHelper, and
 * serves as the base of the cursor-at-end variant. Edit-mode checks skip the helper in layout
 * editor previews, except in the single-argument setTextAppearance, which always notifies it.
 */
package com.lanvevel.android.fishfigure.views.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lanvevel.android.fishfigure.views.scaling.ScalableTextHelper;

/**
 * {@link EditText} which scales down the text if it is too big to fit
 */
public class ScalableEditText extends EditText {

    /**
     * Private, so subclasses reach the helper only through these overrides.
     */
    private final ScalableTextHelper scaler = new ScalableTextHelper(this);

    public ScalableEditText(Context context) {
        super(context);
    }

    public ScalableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScalableEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDetachedFromWindow() {
        // super runs first, so the view is detached before the helper is told.
        super.onDetachedFromWindow();

        if (!isInEditMode()) {
            scaler.onDetached();
        }
    }

    @Override
    public void setTextAppearance(int resid) {
        super.setTextAppearance(resid);
        scaler.onTextAppearanceChanged();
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
