package com.lanvevel.android.fishfigure.models.location;

import android.provider.BaseColumns;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.responses.location.WeathersResponse;

/**
 * The weather of a catch, as the server nests it in a logbook. Gson fills it by field, and the
 * logbook adapter sets its remote ID from the nested "id".
 */
@Table(name = "Weathers", id = BaseColumns._ID)
public final class Weather extends BaseNonSyncableModel<WeathersResponse, Weather> {

// ------------------------------------------------------ Instance variables --

  @SerializedName("name")
  @Column(name = Columns.NAME)
  private String name;

  @SerializedName("icon")
  @Column(name = Columns.ICON)
  private String icon;

  @SerializedName("temp")
  @Column(name = Columns.TEMP)
  private Float temp;

  @SerializedName("temp_min")
  @Column(name = Columns.TEMP_MIN)
  private Float tempMin;

  @SerializedName("temp_max")
  @Column(name = Columns.TEMP_MAX)
  private Float tempMax;

  @SerializedName("wind_speed")
  @Column(name = Columns.WIND_SPEED)
  private Float windSpeed;

  @SerializedName("wind_from")
  @Column(name = Columns.WIND_FROM)
  private String windFrom;

// ---------------------------------------------------------- Constructors --

  /**
   * Default constructor.
   */
  public Weather() {}

  public Weather(final long id) { super(id); }

// ----------------------------------------------------------- Properties --

  public String getName() { return name; }

  public String getIcon() { return icon; }

  public Float getTemp() { return temp; }

  public Float getTempMin() { return tempMin; }

  public Float getTempMax() { return tempMax; }

  public Float getWindSpeed() { return windSpeed; }

  public String getWindFrom() { return windFrom; }

// ------------------------------------------------ BaseNonSyncableModel --

  @Override
  public void requestEntities(final FishFigureApi api,
    final NonSyncableListCallback<WeathersResponse, Weather, ?> callback) {
    // The server has no weather list; weathers only arrive inside logbooks.
    throw new UnsupportedOperationException();
  }

  @Override
  public String getItemName() { return getName(); }

// ----------------------------------------------------------- Columns --

  /**
   * {@link Weather} table columns.
   */
  static final class Columns extends BaseModel.Columns {

    public static final String NAME = "Name";
    public static final String ICON = "Icon";
    public static final String TEMP = "Temp";
    public static final String TEMP_MIN = "TempMin";
    public static final String TEMP_MAX = "TempMax";
    public static final String WIND_SPEED = "WindSpeed";
    public static final String WIND_FROM = "WindFrom";

    /**
     * Default private constructor. Not for use.
     */
    private Columns() {}
  }
}
