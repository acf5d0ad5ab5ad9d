/*
 * A LinearLayout that pairs a title with a Spinner, inflated from its own layout. Constructors
 * inflate, bind the fields, then apply XML attributes; the styleable is EntryView's, so only the
 * title and its text appearance are read here. The positions used by setSpinnerValue and
 * getSpinnerValue are indexes into the list last given to setSpinnerItems.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.FishFigureStyles;

import java.util.List;

public final class EntryViewWithSpinner extends LinearLayout {

    @Bind(R.id.ff_view_entry_title)
    protected TextView title;
    @Bind(R.id.ff_spinner)
    protected Spinner spinner;
    
    public EntryViewWithSpinner(Context context) {
        this(context, null);
    }
    
    public EntryViewWithSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public EntryViewWithSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.ff_view_entry_with_spinner, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EntryViewWithSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(getContext(), R.layout.ff_view_entry_with_spinner, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
    }
    
    private void applyAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        
        // Shares the attributes declared for EntryView
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, FishFigureStyles.EntryView, 0, 0);
        
        // Indexes must come from EntryView's styleable because the array was obtained with it;
        // indexes from another styleable would read the wrong entries.
        CharSequence titleValue = array.getString(R.styleable.EntryView_ff_title);
        title.setText(titleValue);
        
        // When no title appearance is given, the layout's own appearance stays in place.
        if (array.hasValue(R.styleable.EntryView_ff_titleTextAppearance)) {
            title.setTextAppearance(getContext(), array.getResourceId(R.styleable.EntryView_ff_titleTextAppearance, 0));
        }
        
        array.recycle();
    }
    
    public final EntryViewWithSpinner setSpinnerItems(List<String> enumStrings) {
        // Each call builds a new adapter and replaces the previous list. The dropdown item layout
        // is passed as the adapter's only resource, so ArrayAdapter uses it for the closed spinner
        // as well.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, enumStrings);
        spinner.setAdapter(adapter);
        return this;
    }

    public final void setSpinnerValue(int spinnerValue) {
        // The value is an index into the items list, so 2 selects the third string. Passing true
        // animates the change.
        spinner.setSelection(spinnerValue, true);
    }

    public final int getSpinnerValue() {
        // Returns AdapterView.INVALID_POSITION, which is -1, when nothing is selected, for example
        // with an empty list.
        return spinner.getSelectedItemPosition();
    }

    public final void setSpinnerListener(AdapterView.OnItemSelectedListener spinnerListener) {
        // The Spinner holds only one listener, so this replaces any earlier one.
        spinner.setOnItemSelectedListener(spinnerListener);
    }
    
}
