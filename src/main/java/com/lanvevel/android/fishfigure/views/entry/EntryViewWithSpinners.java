/*
 * A compound LinearLayout that inflates a title, two spinners and a measure-unit label into
 * itself, binds them with ButterKnife, then applies XML attributes. Every constructor ends in the
 * same three steps: inflate, then bind, then loadAttributes. That order matters because
 * loadAttributes writes to the bound fields. Callers fill the spinners through the item setters,
 * each of which replaces that spinner's adapter. Selections are read and set by position, and
 * listeners can be attached to either spinner.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Generic view including title, two spinners and a measure unit.
 */

public final class EntryViewWithSpinners extends LinearLayout {

    /**
     * These fields are non-private so the generated binder in this package can assign them. They
     * are null until ButterKnife.bind runs in a constructor.
     */
    @Bind(R.id.ff_view_entry_title) protected TextView title;
    @Bind(R.id.ff_spinner1) protected Spinner spinner1;
    @Bind(R.id.ff_spinner) protected Spinner spinner2;
    @Bind(R.id.ff_view_entry_measure_unit) protected TextView measureUnitTextView;

    public EntryViewWithSpinners(Context context) {
        this(context, null);
    }

    public EntryViewWithSpinners(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflate must add the children before ButterKnife.bind searches for them. Binding must finish
     * before loadAttributes touches title and spinner1, or those fields would still be null.
     */
    public EntryViewWithSpinners(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.ff_view_entry_with_spinners, this);
        ButterKnife.bind(this);
        loadAttributes(attrs);
    }

    /**
     * This constructor repeats the three steps rather than delegating, because it has to pass
     * defStyleRes to the four-argument super constructor. The annotation marks it as needing
     * Lollipop or later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EntryViewWithSpinners(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(getContext(), R.layout.ff_view_entry_with_spinners, this);
        ButterKnife.bind(this);
        loadAttributes(attrs);
    }

    /**
     * Nothing happens when attrs is null, as with the one-argument constructor. In that case the
     * title stays unset and spinner1 has no adapter until setSpinner1Items is called. Attributes
     * are read with no default style attribute or resource (both 0).
     */
    private void loadAttributes(final AttributeSet attrs) {
        if (attrs != null) {
            Resources.Theme theme = getContext().getTheme();
            TypedArray attributeArray = theme.obtainStyledAttributes(attrs,
                    FishFigureStyles.EntryView, 0, 0);

            // A missing title attribute gives null, which TextView shows as empty text.
            title.setText(attributeArray.getString(R.styleable.EntryView_ff_title));
            // A text appearance is applied only when the attribute is present. Otherwise the title
            // keeps the styling from the inflated layout.
            if (attributeArray.hasValue(R.styleable.EntryView_ff_titleTextAppearance)) {
                title.setTextAppearance(getContext(), attributeArray.getResourceId(
                        R.styleable.EntryView_ff_titleTextAppearance, 0));
            }

            // Default items for the first spinner: "0" to "199"
            List<String> defaultItems = new ArrayList<>(200);
            // The loop fills positions 0 through 199 with their own number, for example position
            // 42 holds "42". With this default list, a selected position equals the number shown.
            for (int number = 0; number < 200; number++) {
                defaultItems.add(String.valueOf(number));
            }

            ArrayAdapter adapter = new ArrayAdapter(getContext(),
                    android.R.layout.simple_spinner_dropdown_item, defaultItems);
            spinner1.setAdapter(adapter);

            // recycle is called after the last read, since the TypedArray must not be used after
            // it is returned.
            attributeArray.recycle();
        }
    }

    /**
     * Replaces the default 0–199 list, or any earlier list, with items. Returns this so calls can
     * chain, as in setSpinner1Items(a).setMeasureUnit(r).
     */
    public final EntryViewWithSpinners setSpinner1Items(final List<String> items) {
        ArrayAdapter adapter = new ArrayAdapter(getContext(),
                android.R.layout.simple_spinner_dropdown_item, items);
        spinner1.setAdapter(adapter);
        return this;
    }

    /**
     * spinner2 gets no default items, so it shows nothing until this is called.
     */
    public final EntryViewWithSpinners setSpinner2Items(final List<String> items) {
        ArrayAdapter adapter = new ArrayAdapter(getContext(),
                android.R.layout.simple_spinner_dropdown_item, items);
        spinner2.setAdapter(adapter);
        return this;
    }

    /**
     * resId is a string resource id, passed to TextView.setText(int).
     */
    public final EntryViewWithSpinners setMeasureUnit(final int resId) {
        measureUnitTextView.setText(resId);
        return this;
    }

    /**
     * value is a position in spinner1's current adapter, not the item text. The second argument
     * requests an animated change.
     */
    public final void setSpinner1Value(final int value) {
        spinner1.setSelection(value, true);
    }

    /**
     * Returns a position, not parsed item text. AdapterView reports INVALID_POSITION (-1) when
     * nothing is selected.
     */
    public final int getSpinner1Value() {
        return spinner1.getSelectedItemPosition();
    }

    /**
     * Same contract as setSpinner1Value, but indexes spinner2's adapter.
     */
    public final void setSpinner2Value(final int value) {
        spinner2.setSelection(value, true);
    }

    public final int getSpinner2Value() {
        return spinner2.getSelectedItemPosition();
    }

    /**
     * Each call replaces the listener set before it.
     */
    public final void setSpinner1Listener(AdapterView.OnItemSelectedListener listener) {
        spinner1.setOnItemSelectedListener(listener);
    }

    public final void setSpinner2Listener(AdapterView.OnItemSelectedListener listener) {
        spinner2.setOnItemSelectedListener(listener);
    }
}
