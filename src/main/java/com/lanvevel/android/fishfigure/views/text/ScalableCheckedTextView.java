/*
 * CheckedTextView that passes its attach, detach and text appearance changes to a
 * ScalableTextHelper, skipping the helper when drawn in a layout editor preview. Only the
 * context-taking setTextAppearance is overridden here, so this class does not forward the
 * single-argument form.
 */
package com.lanvevel.android.fishfigure.views.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.lanvevel.android.fishfigure.views.scaling.ScalableTextHelper;

/**
 * {@link android.widget.CheckedTextView} which scales down the text if it is too big to fit
 */
public class ScalableCheckedTextView extends CheckedTextView {

    private final ScalableTextHelper scaler = new ScalableTextHelper(this);

    public ScalableCheckedTextView(Context context) {
        super(context);
    }

    public ScalableCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScalableCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // isInEditMode is true in the layout editor, where the helper is not run.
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
            // The helper is told after super, once the view is attached.
            scaler.onAttached();
        }
    }
}
