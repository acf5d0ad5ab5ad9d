/*
 * Scalable edit text that keeps the cursor after the last character whenever text is inflated from
 * XML or set in code.
 */
package com.lanvevel.android.fishfigure.views.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * {@link ScalableEditText} which puts the cursor at the end
 */
public final class ScalableEditTextWithCursorAtEnd extends ScalableEditText {

    public ScalableEditTextWithCursorAtEnd(Context context) {
        super(context);
    }

    public ScalableEditTextWithCursorAtEnd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableEditTextWithCursorAtEnd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScalableEditTextWithCursorAtEnd(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        // Moves the cursor to the end of text set in the layout XML; for example, "abc" puts it at
        // index 3. Empty text needs no move.
        if (!TextUtils.isEmpty(getText())) {
            setSelection(getText().length());
        }
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // The stored text, which an input filter may have shortened
        if (!TextUtils.isEmpty(text)) {
            setSelection(getText().length());
        }
    }

}
