/*
 * Connects the six weather widget fields of an EntryWeather to views in a hierarchy, and nulls
 * them again on unbind. Each view is looked up by id and cast to the field's declared type. Only
 * the icon lookup tolerates absence; the five text views must exist.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.view.View;

import com.lanvevel.android.fishfigure.R;

public class EntryWeather$$ViewBinder<T extends com.lanvevel.android.fishfigure.views.entry.EntryWeather> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The icon is looked up as optional, so a layout without ff_weather_icon does not fail here
    // and the field may stay null. No field description is passed because there is no missing-view
    // error to report.
    view = finder.findOptionalView(source, R.id.ff_weather_icon, null);
    target.weatherIcon = finder.castView(view, R.id.ff_weather_icon, "field 'weatherIcon'");
    // The remaining five views are required, so any missing id stops binding with an error naming
    // that field.
    view = finder.findRequiredView(source, R.id.ff_weather_title, "field 'weatherTitle'");
    target.weatherTitle = finder.castView(view, R.id.ff_weather_title, "field 'weatherTitle'");
    view = finder.findRequiredView(source, R.id.ff_weather_temp, "field 'weatherTemp'");
    target.weatherTemp = finder.castView(view, R.id.ff_weather_temp, "field 'weatherTemp'");
    view = finder.findRequiredView(source, R.id.ff_weather_min_max, "field 'weatherMinMax'");
    target.weatherMinMax = finder.castView(view, R.id.ff_weather_min_max, "field 'weatherMinMax'");
    view = finder.findRequiredView(source, R.id.ff_weather_wind_speed, "field 'weatherWindSpeed'");
    target.weatherWindSpeed = finder.castView(view, R.id.ff_weather_wind_speed, "field 'weatherWindSpeed'");
    view = finder.findRequiredView(source, R.id.ff_weather_wind_from, "field 'weatherWindFrom'");
    target.weatherWindFrom = finder.castView(view, R.id.ff_weather_wind_from, "field 'weatherWindFrom'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears all six fields, including the optional icon.
    target.weatherIcon = null;
    target.weatherTitle = null;
    target.weatherTemp = null;
    target.weatherMinMax = null;
    target.weatherWindSpeed = null;
    target.weatherWindFrom = null;
  }
}
