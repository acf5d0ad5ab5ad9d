/*
 * Maps the "Counties" table, where each row has a name, a required meta flag and a required link
 * to its Region. The region link is a cascading foreign key, so deleting or re-keying a region row
 * also deletes or updates its counties. Region.getCounties reads this table through the REGION
 * column and sorts by the name order declared here.
 */
package com.lanvevel.android.fishfigure.models.location;

import android.provider.BaseColumns;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lanvevel.android.fishfigure.annotations.QueryAllOrder;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.responses.location.CountiesResponse;

/**
 * Region.getCounties reads this clause as its ORDER BY.
 */
@QueryAllOrder(County.Columns.NAME + " ASC")
@Table(name = "Counties", id = BaseColumns._ID)
public final class County extends BaseNonSyncableModel<CountiesResponse, County> {

// ------------------------------------------------------ Instance variables --

  @Column(name = Columns.NAME, notNull = true)
  private String name;

  /**
   * A primitive boolean, so a new County is stored with false unless setMeta is called.
   */
  @Column(name = Columns.META, notNull = true)
  private boolean meta;

  /**
   * With CASCADE, removing the referenced Region row removes this county, and changing the
   * region's id rewrites this column. A null region cannot be saved because of notNull.
   */
  @Column(name = Columns.REGION,
    notNull = true,
    onDelete = Column.ForeignKeyAction.CASCADE,
    onUpdate = Column.ForeignKeyAction.CASCADE)
  private Region region;

// ---------------------------------------------------------- Constructors --

  /**
   * Default constructor.
   */
  public County() {}

  /**
   * Keeps the id only; name and region stay null until set, and meta stays false.
   */
  public County(final long id) { super(id); }

// ----------------------------------------------------------- Properties --

  public String getName() {
    return name;
  }

  public County setName(final String name) {
    this.name = name;
    return this;
  }

  public boolean isMeta() {
    return meta;
  }

  public County setMeta(final boolean meta) {
    this.meta = meta;
    return this;
  }

  public Region getRegion() {
    return region;
  }

  /**
   * Returns this for chaining. The region must be assigned before saving because the column is
   * notNull.
   */
  public County setRegion(final Region region) {
    this.region = region;
    return this;
  }

// ------------------------------------------------ BaseNonSyncableModel --

  @Override
  public void requestEntities(final FishFigureApi api,
    final NonSyncableListCallback<CountiesResponse, County, ?> callback) {
    // Only delegates to api.getCounties.
    api.getCounties(callback);
  }

  @Override
  public String getItemName() { return getName(); }

// ----------------------------------------------------------- Columns --

  /**
   * {@link com.lanvevel.android.fishfigure.models.location.County} table
   * columns.
   */
  static final class Columns extends BaseModel.Columns {

    public static final String NAME = "Name";
    public static final String META = "Meta";
    /**
     * Region.getCounties builds its WHERE clause from this constant, so renaming it changes that
     * query too.
     */
    public static final String REGION = "Region";

    /**
     * Default private constructor. Not for use.
     */
    private Columns() {}
  }
}
