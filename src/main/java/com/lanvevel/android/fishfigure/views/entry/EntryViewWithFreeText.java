package com.lanvevel.android.fishfigure.views.entry;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.FishFigureStyles;

/**
 * Title, editable entry and optional units label, inflated from ff_view_entry_with_free_text.
 */
public final class EntryViewWithFreeText extends LinearLayout {

    @Bind(R.id.ff_view_title)
    protected TextView title;
    @Bind(R.id.ff_view_entry)
    protected EditText entry;
    @Bind(R.id.ff_view_units)
    protected TextView units;

    public EntryViewWithFreeText(Context context) {
        this(context, null);
    }
    
    public EntryViewWithFreeText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Same order as the other entry views: inflate, bind, then apply attributes.
     */
    public EntryViewWithFreeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.ff_view_entry_with_free_text, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EntryViewWithFreeText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(getContext(), R.layout.ff_view_entry_with_free_text, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        
        // The constructor's defStyleAttr and defStyleRes are not passed on, so only the tag, its
        // style and the theme supply these values. Indices are positions in
        // FishFigureStyles.EntryViewWithFreeText.
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, FishFigureStyles.EntryViewWithFreeText, 0, 0);
        
        CharSequence titleValue = array.getString(4);
        title.setText(titleValue);
        
        // Absent string attributes give null, which clears the text or hint.
        CharSequence entryValue = array.getString(1);
        entry.setText(entryValue);
        
        CharSequence entryHint = array.getString(3);
        entry.setHint(entryHint);

        CharSequence unitsValue = array.getString(6);
        units.setText(unitsValue);
        
        if (array.hasValue(5)) {
            title.setTextAppearance(getContext(), array.getResourceId(5, 0));
        }
        
        if (array.hasValue(2)) {
            entry.setTextAppearance(getContext(), array.getResourceId(2, 0));
        }
        
        if (array.hasValue(7)) {
            units.setTextAppearance(getContext(), array.getResourceId(7, 0));
        }

        // The input type stays as the layout sets it unless the attribute is present.
        if (array.hasValue(0)) {
            entry.setInputType(array.getInt(0, 0));
        }
        
        // Units are hidden unless the attribute is set to true.
        boolean showUnits = array.getBoolean(8, false);
        if (showUnits) {
            units.setVisibility(View.VISIBLE);
        } else {
            units.setVisibility(View.GONE);
        }

        array.recycle();
    }

    /**
     * Returns the field's live text, which changes as the user types. Copy it with toString to
     * keep a fixed value.
     */
    public final CharSequence getEntry() {
        return entry.getText();
    }
    
    public final EntryViewWithFreeText setEntry(CharSequence charsequence) {
        entry.setText(charsequence);
        return this;
    }

    /**
     * Passing null clears the error.
     */
    public final EntryViewWithFreeText setEntryError(CharSequence error) {
        entry.setError(error);
        return this;
    }

    public final EditText getEntryEditText() {
        return entry;
    }

}
