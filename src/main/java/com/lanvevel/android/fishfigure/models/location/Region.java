/*
 * Maps the "Regions" table, where each row has a name, a meta flag and a required link to its
 * Country, and acts as a non-header list item. Country.getRegions finds regions through the
 * COUNTRY column, and getCounties finds counties that point back here. Both the query order and
 * compareTo sort by name ascending. FILTER_GLOBAL is a shared instance built with id 0 and no
 * other fields set.
 */
package com.lanvevel.android.fishfigure.models.location;

import android.provider.BaseColumns;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.lanvevel.android.fishfigure.adapters.items.HeaderItem;
import com.lanvevel.android.fishfigure.annotations.QueryAllOrder;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.responses.location.RegionsResponse;

import java.util.List;

/**
 * Ordered by name, in the database and by compareTo.
 */
@QueryAllOrder(Region.Columns.NAME + " ASC")
@Table(name = "Regions", id = BaseColumns._ID)
public final class Region extends BaseNonSyncableModel<RegionsResponse,
  Region> implements HeaderItem,
  Comparable<Region> {

// ----------------------------------------------------------- Constants --

  public static final Region FILTER_GLOBAL = new Region(0L);

// ------------------------------------------------------ Instance variables --

  @Column(name = Columns.NAME, notNull = true)
  private String name;

  /**
   * A primitive boolean, so it is false until setMeta is called.
   */
  @Column(name = Columns.META, notNull = true)
  private boolean meta;

  /**
   * Cascades from Country, so deleting or re-keying a country row deletes or updates its regions,
   * which in turn cascade to their counties.
   */
  @Column(name = Columns.COUNTRY,
    notNull = true,
    onDelete = Column.ForeignKeyAction.CASCADE,
    onUpdate = Column.ForeignKeyAction.CASCADE)
  private Country country;

// ---------------------------------------------------------- Constructors --

  /**
   * Default constructor.
   */
  public Region() {}

  /**
   * FILTER_GLOBAL is created through this constructor with id 0.
   */
  public Region(final long id) { super(id); }

// ----------------------------------------------------------- Properties --

  public String getName() {
    return name;
  }

  public Region setName(final String name) {
    this.name = name;
    return this;
  }

  public boolean isMeta() {
    return meta;
  }

  public Region setMeta(final boolean meta) {
    this.meta = meta;
    return this;
  }

  public Country getCountry() {
    return country;
  }

  /**
   * Returns this for chaining. A country must be assigned before saving because the column is
   * notNull.
   */
  public Region setCountry(final Country country) {
    this.country = country;
    return this;
  }

// --------------------------------------------------------- Public methods --

  /**
   * Retrieve the list of {@link com.lanvevel.android.fishfigure.models.location.County}
   * instances in this region.
   *
   * @return {@link com.lanvevel.android.fishfigure.models.location.County}
   *   instances in this region.
   */
  public List<County> getCounties() {
    // Selects counties whose Region column equals this id, ordered by County's annotation. The
    // result is empty when none match.
    return new Select()
      .from(County.class)
      .where(County.Columns.REGION + " = ?", getId())
      .orderBy(County.class.getAnnotation(QueryAllOrder.class).value())
      .execute();
  }

// ---------------------------------------------------- Comparable interface --

  @Override
  public int compareTo(final Region region) {
    // Uses case-sensitive String.compareTo, so uppercase letters sort before lowercase ("Zeta"
    // before "alpha"). Both names must be non-null, or this throws NullPointerException.
    return getName().compareTo(region.getName());
  }

// -------------------------------------------------- HeaderItem interface --

  @Override
  public boolean isHeader() { return false; }

// ------------------------------------------------ BaseNonSyncableModel --

  @Override
  public void requestEntities(final FishFigureApi api,
    final NonSyncableListCallback<RegionsResponse, Region, ?> callback) {
    // Only delegates to api.getRegions.
    api.getRegions(callback);
  }

  /**
   * The name is the display label for list items.
   */
  @Override
  public String getItemName() {
    return getName();
  }

// ----------------------------------------------------------- Columns --

  /**
   * {@link com.lanvevel.android.fishfigure.models.location.Region} table
   * columns.
   */
  static final class Columns extends BaseModel.Columns {

    /**
     * Country.getRegions filters on this column, and its value matches the Country table's name
     * column string.
     */
    public static final String COUNTRY = "Country";
    public static final String NAME = "Name";
    public static final String META = "Meta";

    /**
     * Default private constructor. Not for use.
     */
    private Columns() {}
  }
}
