/*
 * A LinearLayout row for typed input: a title, an EditText entry and an optional units label,
 * inflated from its own layout. Constructors inflate, bind the fields, then apply XML attributes,
 * which need the bound views. The attributes can set the title, the entry text and hint, the units
 * text, three text appearances, the entry's input type, and whether units show. At run time
 * callers read the current text with getEntry, replace it with setEntry, flag it with
 * setEntryError, or reach the EditText itself.
 */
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

public final class EntryViewWithFreeText extends LinearLayout {

    @Bind(R.id.ff_view_title)
    protected TextView title;
    /**
     * An EditText, so the user types the value here; getEntry reads it back.
     */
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
        // Without attributes the units label keeps the layout's visibility, because the
        // ff_withUnits default below is only reached when attributes exist.
        if (attrs == null) {
            return;
        }
        
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, FishFigureStyles.EntryViewWithFreeText, 0, 0);
        
        CharSequence titleValue = array.getString(R.styleable.EntryViewWithFreeText_ff_title);
        title.setText(titleValue);
        
        CharSequence entryValue = array.getString(R.styleable.EntryViewWithFreeText_ff_entry);
        entry.setText(entryValue);
        
        // A null hint, from an absent ff_hint, leaves the field with no hint.
        CharSequence entryHint = array.getString(R.styleable.EntryViewWithFreeText_ff_hint);
        entry.setHint(entryHint);

        CharSequence unitsValue = array.getString(R.styleable.EntryViewWithFreeText_ff_units);
        units.setText(unitsValue);
        
        if (array.hasValue(R.styleable.EntryViewWithFreeText_ff_titleTextAppearance)) {
            title.setTextAppearance(getContext(), array.getResourceId(R.styleable.EntryViewWithFreeText_ff_titleTextAppearance, 0));
        }
        
        if (array.hasValue(R.styleable.EntryViewWithFreeText_ff_entryTextAppearance)) {
            entry.setTextAppearance(getContext(), array.getResourceId(R.styleable.EntryViewWithFreeText_ff_entryTextAppearance, 0));
        }
        
        if (array.hasValue(R.styleable.EntryViewWithFreeText_ff_unitsTextAppearance)) {
            units.setTextAppearance(getContext(), array.getResourceId(R.styleable.EntryViewWithFreeText_ff_unitsTextAppearance, 0));
        }

        // android:inputType is read through the same styleable, so XML can pick the keyboard, for
        // example a numeric one. Without the attribute the EditText keeps the layout's input type,
        // and the 0 fallback is unreachable behind hasValue.
        if (array.hasValue(R.styleable.EntryViewWithFreeText_android_inputType)) {
            entry.setInputType(array.getInt(R.styleable.EntryViewWithFreeText_android_inputType, 0));
        }
        
        // Defaults to false, so units are hidden and take no space unless the attribute is
        // explicitly true. This is the opposite of EntryView's chevron default.
        boolean showUnits = array.getBoolean(R.styleable.EntryViewWithFreeText_ff_withUnits, false);
        if (showUnits) {
            units.setVisibility(View.VISIBLE);
        } else {
            units.setVisibility(View.GONE);
        }

        array.recycle();
    }

    /**
     * Returns the EditText's live Editable as a CharSequence, so its contents follow later typing
     * unless the caller copies it, for example with toString.
     */
    public final CharSequence getEntry() {
        return entry.getText();
    }
    
    public final EntryViewWithFreeText setEntry(CharSequence charsequence) {
        entry.setText(charsequence);
        return this;
    }

    /**
     * setError shows the framework's error indicator on the EditText; passing null clears it.
     */
    public final EntryViewWithFreeText setEntryError(CharSequence error) {
        entry.setError(error);
        return this;
    }

    /**
     * Exposes the inner EditText so callers can add watchers, listeners or focus handling that
     * this class does not wrap.
     */
    public final EditText getEntryEditText() {
        return entry;
    }

}
