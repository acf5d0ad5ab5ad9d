/*
 * Maps the "Basins" table, where each row has a required name and a required BasinType and is
 * ordered by name by default. Besides requesting the basin list from the server through
 * requestEntities, it answers which fisheries lie in a basin with a local query on Fishery's
 * "Basin" column. That query is sorted by the order Fishery declares in its own QueryAllOrder
 * annotation.
 */
package com.lanvevel.android.fishfigure.models.location;

import android.provider.BaseColumns;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.lanvevel.android.fishfigure.annotations.QueryAllOrder;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.models.enums.BasinType;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.responses.location.BasinsResponse;

import java.util.List;

/**
 * Foreign entity representing basins.
 */
@QueryAllOrder(Basin.Columns.NAME + " ASC")
@Table(name = "Basins", id = BaseColumns._ID)
public final class Basin extends BaseNonSyncableModel<BasinsResponse, Basin> {

// ------------------------------------------------------ Instance variables --

  @Column(name = Columns.NAME, notNull = true)
  private String name;

  /**
   * Because of notNull, the database rejects a save while type is still null.
   */
  @Column(name = Columns.TYPE, notNull = true)
  private BasinType type;

// ---------------------------------------------------------- Constructors --

  /**
   * Default constructor.
   */
  public Basin() {}

  /**
   * Keeps the id only; name and type stay null until they are set.
   */
  public Basin(final long id) { super(id); }

// ----------------------------------------------------------- Properties --

  public String getName() {
    return name;
  }

  /**
   * Setters return this so that name and type can be set in one chained expression.
   */
  public Basin setName(final String name) {
    this.name = name;
    return this;
  }

  public BasinType getType() { return type; }

  public Basin setType(final BasinType type) {
    this.type = type;
    return this;
  }

// --------------------------------------------------------- Public methods --

  /**
   * Query all {@link com.lanvevel.android.fishfigure.models.fishery.Fishery}
   * instances in this basin.
   *
   * @return {@link com.lanvevel.android.fishfigure.models.fishery.Fishery}
   *   instances in this basin.
   */
  public List<Fishery> getFisheries() {
    // Filters on the literal column name "Basin" and reads the ORDER BY clause from Fishery's
    // annotation by reflection. If Fishery had no QueryAllOrder, getAnnotation would return null
    // and this call would throw NullPointerException. The result is an empty list when no fishery
    // references this basin's id.
    return new Select()
      .from(Fishery.class)
      .where("Basin = ?", getId())
      .orderBy(Fishery.class.getAnnotation(QueryAllOrder.class).value())
      .execute();
  }

// ------------------------------------------------ BaseNonSyncableModel --

  @Override
  public void requestEntities(final FishFigureApi api,
    final NonSyncableListCallback<BasinsResponse, Basin, ?> callback) {
    // Only delegates to api.getBasins; the base class decides when to call it and what to do with
    // the response.
    api.getBasins(callback);
  }

  /**
   * The name doubles as the display label for list items.
   */
  @Override
  public String getItemName() { return getName(); }

// ----------------------------------------------------------- Columns --

  /**
   * {@link Basin} table columns.
   */
  static final class Columns extends BaseModel.Columns {

    /**
     * NAME also feeds the class-level QueryAllOrder clause.
     */
    public static final String NAME = "Name";
    public static final String TYPE = "Type";

    /*
     * Default private constructor. Not for use.
     */
    private Columns() {}
  }
}
