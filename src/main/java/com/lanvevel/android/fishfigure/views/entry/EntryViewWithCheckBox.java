/*
 * A LinearLayout row that pairs a title with a CheckBox, inflated from its own layout.
 * Constructors inflate, bind the fields, then apply XML attributes, in that order because
 * applyAttributes uses the bound title. Only the title text and its optional text appearance come
 * from XML. The checked state is read and written only through getEntry and setEntry, which wrap
 * the CheckBox.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.FishFigureStyles;

public final class EntryViewWithCheckBox extends LinearLayout {

    @Bind(R.id.ff_view_entry_with_checkbox_title)
    protected TextView title;
    /**
     * The entry here is a CheckBox, so this row's value is a boolean rather than text.
     */
    @Bind(R.id.ff_view_entry_with_checkbox_entry)
    protected CheckBox entry;
    
    public EntryViewWithCheckBox(Context context) {
        this(context, null);
    }
    
    public EntryViewWithCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public EntryViewWithCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.ff_view_entry_with_checkbox, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EntryViewWithCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(getContext(), R.layout.ff_view_entry_with_checkbox, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // With null attributes, as from the one-argument constructor, the title stays as the
        // layout defines it.
        if (attrs == null) {
            return;
        }

        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, FishFigureStyles.EntryViewWithCheckBox, 0, 0);
        
        // An absent ff_title gives null, which clears any title text from the layout.
        CharSequence titleValue = array.getString(R.styleable.EntryViewWithCheckBox_ff_title);
        title.setText(titleValue);

        if (array.hasValue(R.styleable.EntryViewWithCheckBox_ff_titleTextAppearance)) {
            title.setTextAppearance(getContext(), array.getResourceId(R.styleable.EntryViewWithCheckBox_ff_titleTextAppearance, 0));
        }

        array.recycle();
    }

    /**
     * Reads the CheckBox's current checked state at call time.
     */
    public final boolean getEntry() {
        return entry.isChecked();
    }

    /**
     * Returns this so that calls can be chained after setting the checked state.
     */
    public final EntryViewWithCheckBox setEntry(boolean checked) {
        entry.setChecked(checked);
        return this;
    }
    
}
