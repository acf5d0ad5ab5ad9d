/*
 * A compound LinearLayout showing a weather summary: an icon plus title, temperature, min/max,
 * wind speed and wind direction texts. All constructors end in initView, which inflates the layout
 * into this view and binds the six fields. Callers then push values in through the setters. Each
 * setter writes to a single bound widget and keeps no state of its own.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.lanvevel.android.fishfigure.R;

public final class EntryWeather extends LinearLayout {

    @Bind(R.id.ff_weather_icon) protected ImageView weatherIcon;
    @Bind(R.id.ff_weather_title) protected TextView weatherTitle;
    @Bind(R.id.ff_weather_temp) protected TextView weatherTemp;
    @Bind(R.id.ff_weather_min_max) protected TextView weatherMinMax;
    @Bind(R.id.ff_weather_wind_speed) protected TextView weatherWindSpeed;
    @Bind(R.id.ff_weather_wind_from) protected TextView weatherWindFrom;

    public EntryWeather(Context context) {
        this(context, null);
    }

    public EntryWeather(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntryWeather(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EntryWeather(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflating first puts the children in place, so ButterKnife.bind can find them. Binding
     * before inflating would leave the required views missing.
     */
    private void initView() {
        inflate(getContext(), R.layout.ff_view_entry_weather, this);
        ButterKnife.bind(this);
    }

    /**
     * Picasso loads the drawable resource into the icon, with no completion callback. This depends
     * on the layout containing ff_weather_icon, because the binder lets that field stay null.
     */
    public final void setWeatherIcon(final int resId) {
        Picasso.with(getContext()).load(resId).into(weatherIcon, null);
    }

    /**
     * This and the following setters pass text through unchanged. Callers supply any units or
     * formatting, such as a degree sign.
     */
    public final void setWeatherTitle(final String text) {
        weatherTitle.setText(text);
    }

    public final void setWeatherTemp(final String text) {
        weatherTemp.setText(text);
    }

    public final void setWeatherMinMax(final String text) {
        weatherMinMax.setText(text);
    }

    public final void setWeatherWindSpeed(final String text) {
        weatherWindSpeed.setText(text);
    }

    public final void setWeatherWindFrom(final String text) {
        weatherWindFrom.setText(text);
    }
}
