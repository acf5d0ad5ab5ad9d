/*
 * A LinearLayout that pairs a title with an EditText for free text, inflated from its own layout.
 * Constructors inflate, bind the fields, then apply XML attributes, which need the bound views.
 * XML supplies the title, the entry hint and two optional text appearances. The entry's starting
 * text is not read from attributes, so it can only be set through setEntry. getEntry hands back
 * the EditText's live Editable.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.FishFigureStyles;

public final class EntryViewWithHeaderAndFreeText extends LinearLayout {

    @Bind(R.id.ff_view_entry_with_header_free_text_title)
    protected TextView title;
    @Bind(R.id.ff_view_entry_with_header_free_text_entry)
    protected EditText entry;

    public EntryViewWithHeaderAndFreeText(Context context) {
        this(context, null);
    }
    
    public EntryViewWithHeaderAndFreeText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public EntryViewWithHeaderAndFreeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.ff_view_entry_with_header_free_text, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EntryViewWithHeaderAndFreeText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(getContext(), R.layout.ff_view_entry_with_header_free_text, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, FishFigureStyles.EntryViewWithHeaderAndFreeText, 0, 0);

        CharSequence titleValue = array.getString(R.styleable.EntryViewWithHeaderAndFreeText_ff_title);
        title.setText(titleValue);

        // Only a hint comes from XML, not an initial value; an absent ff_hint gives null and so no
        // hint.
        CharSequence hint = array.getString(R.styleable.EntryViewWithHeaderAndFreeText_ff_hint);
        entry.setHint(hint);

        // The hasValue guard keeps the layout's appearance when the attribute is absent; the 0
        // fallback is never reached.
        if (array.hasValue(R.styleable.EntryViewWithHeaderAndFreeText_ff_titleTextAppearance)) {
            title.setTextAppearance(getContext(), array.getResourceId(R.styleable.EntryViewWithHeaderAndFreeText_ff_titleTextAppearance, 0));
        }
        
        if (array.hasValue(R.styleable.EntryViewWithHeaderAndFreeText_ff_entryTextAppearance)) {
            entry.setTextAppearance(getContext(), array.getResourceId(R.styleable.EntryViewWithHeaderAndFreeText_ff_entryTextAppearance, 0));
        }

        array.recycle();
    }

    /**
     * Returns the Editable itself, not a copy, so changing it changes the field, and later typing
     * changes what the caller holds.
     */
    public final Editable getEntry() {
        return entry.getText();
    }
    
    /**
     * Returns this so that calls can be chained after setting the text.
     */
    public final EntryViewWithHeaderAndFreeText setEntry(CharSequence charsequence) {
        entry.setText(charsequence);
        return this;
    }
    
}
