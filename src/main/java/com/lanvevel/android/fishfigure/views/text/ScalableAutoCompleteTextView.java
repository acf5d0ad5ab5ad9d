/*
 * Passes this view's attach, detach and text appearance changes to a ScalableTextHelper, which
 * does the scaling. Unlike its sibling scalable views, it notifies the helper in edit mode too.
 */
package com.lanvevel.android.fishfigure.views.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.lanvevel.android.fishfigure.views.scaling.ScalableTextHelper;

/**
 * {@link android.widget.AutoCompleteTextView} which scales down the text if it is too big to fit
 */
public final class ScalableAutoCompleteTextView extends AutoCompleteTextView {

    private final ScalableTextHelper scaler = new ScalableTextHelper(this);

    public ScalableAutoCompleteTextView(Context context) {
        super(context);
    }

    public ScalableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScalableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called after super so the helper starts working on a view that is already attached.
        scaler.onAttached();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scaler.onDetached();
    }

    @Override
    public final void setTextAppearance(int resid) {
        // The single-argument overload exists from API 23 and the context-taking one is older.
        // Both are overridden, so either route tells the helper that the text appearance changed.
        super.setTextAppearance(resid);
        scaler.onTextAppearanceChanged();
    }

    @Override
    public final void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        scaler.onTextAppearanceChanged();
    }

}
