/*
 * Tab that inflates an image-over-text layout into itself and binds the image and text children.
 * When built from XML, it fills them from the ff_image and ff_text attributes. setColor tints both
 * children with one color, and resetColor clears the image tint and sets the text back to the
 * light grey color resource.
 */
package com.lanvevel.android.fishfigure.views.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.FishFigureStyles;
import com.lanvevel.android.fishfigure.R;

/**
 * View used as a tab showing an image above some text
 */
public class ImageAboveTextTabView extends LinearLayout {

    @Bind(R.id.ff_image_above_text_image)
    protected ImageView viewImage;
    @Bind(R.id.ff_image_above_text_text)
    protected TextView viewText;

    public ImageAboveTextTabView(Context context) {
        this(context, null);
    }

    public ImageAboveTextTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageAboveTextTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating must come before binding, because bind looks the children up by id among the
        // views just added.
        inflate(getContext(), R.layout.ff_view_image_above_text_tab, this);
        ButterKnife.bind(this);
        // attrs is null when the view is created in code through the one-argument constructor,
        // which leaves the image and text empty.
        if (attrs != null) {
            loadAttributes(attrs);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageAboveTextTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(getContext(), R.layout.ff_view_image_above_text_tab, this);
        ButterKnife.bind(this);
        if (attrs != null) {
            loadAttributes(attrs);
        }
    }

    private void loadAttributes(AttributeSet attrs) {
        Resources.Theme theme = getContext().getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, FishFigureStyles.ImageAboveTextTabView, 0, 0);
        // index 0: tab image, index 1: tab text
        Drawable image = typedArray.getDrawable(R.styleable.ImageAboveTextTabView_ff_image);
        String text = typedArray.getString(R.styleable.ImageAboveTextTabView_ff_text);
        viewImage.setImageDrawable(image);
        viewText.setText(text);
        typedArray.recycle();
    }

    public final void resetColor() {
        // mutate gives this drawable its own state, so clearing or setting the filter does not
        // change other drawables loaded from the same resource.
        viewImage.getDrawable().mutate().clearColorFilter();
        viewText.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_grey_light));
    }

    public void setColor(int color) {
        // SRC_IN keeps the drawable's alpha and replaces its colors with the given one, so the
        // icon shape is painted solid in that color.
        viewImage.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        viewText.setTextColor(color);
    }

}
