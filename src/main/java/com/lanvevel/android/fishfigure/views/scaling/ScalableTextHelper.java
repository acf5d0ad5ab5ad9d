package com.lanvevel.android.fishfigure.views.scaling;

import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.TextView;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.helpers.TextScale;

/**
 * Applies the {@link TextScale} chosen in the settings to a text view: the scale's factor, in sp,
 * is added to the size the view was given. While the view is attached, a change of the setting
 * is applied at once.
 */
public final class ScalableTextHelper implements SharedPreferences.OnSharedPreferenceChangeListener {

    // Private fields.
    //================================================================================

    /**
     * The view whose text is scaled.
     */
    private final TextView view;

    /**
     * The preferences holding the text scale.
     */
    private final PreferenceStore preferences;

    /**
     * The text size in pixels before scaling, as set by the layout or the text appearance.
     */
    private float baseSize;

    /**
     * The text size in pixels last applied by this helper.
     */
    private float scaledSize;

    // Constructors.
    //================================================================================

    /**
     * Create a new helper.
     *
     * @param view the view whose text is scaled; its current text size is the unscaled size
     */
    public ScalableTextHelper(final TextView view) {
        this.view = view;
        this.preferences = new PreferenceStore(view.getContext());
        this.baseSize = view.getTextSize();
        this.scaledSize = baseSize;
    }

    // Public methods.
    //================================================================================

    /**
     * Apply the current scale and follow changes of the setting until {@link #onDetached()}.
     */
    public void onAttached() {
        preferences.prefs.registerOnSharedPreferenceChangeListener(this);
        applyScale();
    }

    /**
     * Stop following changes of the setting.
     */
    public void onDetached() {
        preferences.prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Take the size of a new text appearance as the unscaled size and scale it. An appearance
     * without a size leaves the scaled size in place, which is not taken as a new unscaled size.
     */
    public void onTextAppearanceChanged() {
        final float size = view.getTextSize();
        if (size != scaledSize) {
            baseSize = size;
        }
        applyScale();
    }

    // Inherited methods.
    //================================================================================

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        if (preferences.getResourceString(R.string.ff_prefs_text_scale).equals(key)) {
            applyScale();
        }
    }

    // Private methods.
    //================================================================================

    /**
     * Set the unscaled size plus the factor of the stored scale, in sp, on the view.
     */
    private void applyScale() {
        final float step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                preferences.getTextScale().factor, view.getResources().getDisplayMetrics());
        scaledSize = baseSize + step;
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
    }
}
