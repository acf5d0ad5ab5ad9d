/*
 * Horizontal strip of four tabs that shows progress through the figuring stages. Every constructor
 * inflates the bar's layout into this view and then binds the tabs. setStatus then recolours them:
 * stages before the current one turn green, the current one turns blue, and later ones keep their
 * reset colour.
 */
package com.lanvevel.android.fishfigure.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.views.image.ImageAboveTextTabView;

public class FishFiguringStatusBar extends LinearLayout {

    @Bind(R.id.ff_view_fishfiguring_status_bar_import)
    protected ImageAboveTextTabView viewImport;

    @Bind(R.id.ff_view_fishfiguring_status_bar_calibrate)
    protected ImageAboveTextTabView viewCalibrate;

    @Bind(R.id.ff_view_fishfiguring_status_bar_details)
    protected ImageAboveTextTabView viewDetails;

    @Bind(R.id.ff_view_fishfiguring_status_bar_measure)
    protected ImageAboveTextTabView viewMeasure;

    public FishFiguringStatusBar(Context context) {
        this(context, null);
    }

    public FishFiguringStatusBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FishFiguringStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before ButterKnife.bind, because the bound fields are looked up
        // among the children it adds.
        inflate(getContext(), R.layout.ff_view_fishfiguring_status_bar, this);
        ButterKnife.bind(this);
    }

    /**
     * Only callable on API 21 and up, where this four-argument super constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FishFiguringStatusBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(getContext(), R.layout.ff_view_fishfiguring_status_bar, this);
        ButterKnife.bind(this);
    }

    /**
     * Resetting all four first means each call fully replaces the previous status rather than
     * layering on top of it.
     */
    public void setStatus(FishFiguringStatus status) {
        viewImport.resetColor();
        viewCalibrate.resetColor();
        viewDetails.resetColor();
        viewMeasure.resetColor();

        // Example: DETAILING leaves import and calibrate green, details blue and measure at its
        // reset colour, while DONE turns all four green. A null status fails at this switch.
        switch (status) {
            case IMPORTING:
                viewImport.setColor(getColor(R.color.ff_blue));
                break;
            case CALIBRATING:
                viewImport.setColor(getColor(R.color.ff_green));
                viewCalibrate.setColor(getColor(R.color.ff_blue));
                break;
            case DETAILING:
                viewImport.setColor(getColor(R.color.ff_green));
                viewCalibrate.setColor(getColor(R.color.ff_green));
                viewDetails.setColor(getColor(R.color.ff_blue));
                break;
            case MEASURING:
                viewImport.setColor(getColor(R.color.ff_green));
                viewCalibrate.setColor(getColor(R.color.ff_green));
                viewDetails.setColor(getColor(R.color.ff_green));
                viewMeasure.setColor(getColor(R.color.ff_blue));
                break;
            case DONE:
                viewImport.setColor(getColor(R.color.ff_green));
                viewCalibrate.setColor(getColor(R.color.ff_green));
                viewDetails.setColor(getColor(R.color.ff_green));
                viewMeasure.setColor(getColor(R.color.ff_green));
                break;
            // Reached only if an enum constant is added without a matching case here.
            default:
                throw new IllegalStateException("Unknown case: " + status.name());
        }
    }

    /**
     * Resolves a colour resource through ContextCompat, which also works on API levels that lack
     * Context.getColor(int).
     */
    private int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }
}
