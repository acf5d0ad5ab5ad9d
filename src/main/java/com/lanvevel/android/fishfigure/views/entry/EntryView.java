/*
 * A LinearLayout row that shows a title, an entry text and a chevron image, built by inflating a
 * fixed layout into itself. Each constructor inflates, then binds the child fields through
 * ButterKnife, then applies XML attributes. That order matters because applyAttributes writes into
 * the bound fields, which are null before binding. The attributes set the title and entry text,
 * optional text appearances, and chevron visibility. After construction, setEntry replaces the
 * entry text and returns this for chaining.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.FishFigureStyles;

public final class EntryView extends LinearLayout {

    /**
     * Fields are protected rather than private so the binder class in the same package can assign
     * them directly.
     */
    @Bind(R.id.ff_view_entry_title)
    protected TextView title;
    @Bind(R.id.ff_view_entry_entry)
    protected TextView entry;
    @Bind(R.id.ff_view_entry_chevron)
    protected ImageView chevron;
    
    public EntryView(Context context) {
        this(context, null);
    }
    
    public EntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public EntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.ff_view_entry, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EntryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(getContext(), R.layout.ff_view_entry, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // A view built in code through the one-argument constructor passes null here, so nothing
        // from XML is applied and the chevron keeps whatever visibility the layout gives it.
        if (attrs == null) {
            return;
        }

        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, FishFigureStyles.EntryView, 0, 0);
        
        // An absent ff_title yields null, which setText shows as empty text, overwriting any text
        // the layout had.
        CharSequence titleValue = array.getString(R.styleable.EntryView_ff_title);
        title.setText(titleValue);
        
        CharSequence entryValue = array.getString(R.styleable.EntryView_ff_entry);
        entry.setText(entryValue);
        
        if (array.hasValue(R.styleable.EntryView_ff_titleTextAppearance)) {
            // The hasValue guard keeps the layout's own appearance when none is given; the 0
            // fallback is never used because the attribute is known to be present.
            title.setTextAppearance(getContext(), array.getResourceId(R.styleable.EntryView_ff_titleTextAppearance, 0));
        }

        if (array.hasValue(R.styleable.EntryView_ff_entryTextAppearance)) {
            entry.setTextAppearance(getContext(), array.getResourceId(R.styleable.EntryView_ff_entryTextAppearance, 0));
        }

        // Defaults to true, so the chevron shows unless the attribute is explicitly false; GONE
        // also removes its space from the row.
        boolean showChevron = array.getBoolean(R.styleable.EntryView_ff_withChevron, true);
        if (showChevron) {
            chevron.setVisibility(View.VISIBLE);
        } else {
            chevron.setVisibility(View.GONE);
        }

        // Returns the TypedArray to the framework for reuse; it must not be read after this call.
        array.recycle();
    }

    /**
     * The int overload treats its argument as a string resource ID, not as a number to display.
     */
    public final EntryView setEntry(int string) {
        entry.setText(string);
        return this;
    }
    
    public final EntryView setEntry(CharSequence string) {
        entry.setText(string);
        return this;
    }
    
    /**
     * Returns the live TextView, so callers can restyle or change it directly.
     */
    public final TextView getEntry() {
        return entry;
    }
    
}
