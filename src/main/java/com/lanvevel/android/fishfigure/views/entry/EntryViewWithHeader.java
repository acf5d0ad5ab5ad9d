/*
 * A LinearLayout that shows a title and an entry TextView, inflated from its own layout.
 * Constructors inflate, bind the fields, then apply XML attributes, which set both texts. Unlike
 * the other rows, it reads no text appearance or visibility attributes. setEntry replaces the
 * entry text after construction and returns this for chaining.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.FishFigureStyles;

public final class EntryViewWithHeader extends LinearLayout {
    
    @Bind(R.id.ff_view_entry_with_header_title)
    protected TextView title;
    @Bind(R.id.ff_view_entry_with_header_entry)
    protected TextView entry;

    public EntryViewWithHeader(Context context) {
        this(context, null);
    }
    
    public EntryViewWithHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public EntryViewWithHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.ff_view_entry_with_header, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EntryViewWithHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(getContext(), R.layout.ff_view_entry_with_header, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Without attributes, both texts stay as the layout gives them.
        if (attrs == null) {
            return;
        }

        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, FishFigureStyles.EntryViewWithHeader, 0, 0);
        
        // An absent ff_title or ff_entry yields null, which shows as empty text and overwrites the
        // layout's text.
        CharSequence titleValue = array.getString(R.styleable.EntryViewWithHeader_ff_title);
        title.setText(titleValue);

        CharSequence entryValue = array.getString(R.styleable.EntryViewWithHeader_ff_entry);
        entry.setText(entryValue);

        array.recycle();
    }

    /**
     * The int argument is a string resource ID, not a number to show.
     */
    public final EntryViewWithHeader setEntry(int string) {
        entry.setText(string);
        return this;
    }

    /**
     * Takes String rather than CharSequence, so styled text must be turned into a String before it
     * can be passed here.
     */
    public final EntryViewWithHeader setEntry(String string) {
        entry.setText(string);
        return this;
    }
    
}
