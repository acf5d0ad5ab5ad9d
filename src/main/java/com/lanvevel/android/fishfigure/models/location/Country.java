/*
 * Maps the "Countries" table, where each row has a name and an integer sort order, and marks every
 * country as a header item for lists. Two orderings coexist. Database queries sort by sort order
 * and then by name ascending, while compareTo uses ORDERING, which sorts by sort order and then by
 * name descending. getRegions reads the regions whose Country column points at this row.
 */
package com.lanvevel.android.fishfigure.models.location;

import android.provider.BaseColumns;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.common.collect.Ordering;
import com.google.common.primitives.Ints;
import com.lanvevel.android.common.lib.annotations.ApiCallback;
import com.lanvevel.android.fishfigure.adapters.items.HeaderItem;
import com.lanvevel.android.fishfigure.annotations.QueryAllOrder;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.responses.location.CountriesResponse;

import java.util.Comparator;
import java.util.List;

/**
 * Because NAME is "Country", the clause expands to "SortOrder ASC, Country ASC".
 */
@QueryAllOrder(Country.Columns.SORT_ORDER + " ASC, " + Country.Columns.NAME +
  " ASC")
@ApiCallback(5)
@Table(name = "Countries", id = BaseColumns._ID)
public final class Country extends BaseNonSyncableModel<CountriesResponse,
  Country> implements HeaderItem, Comparable<Country> {

// ----------------------------------------------------------- Constants --

  // Sort order first, then name in reverse order.
  private static final Ordering<Country> ORDERING =
    Ordering.from(new Comparator<Country>() {
      // Primary key: sort order, ascending.
      @Override
      public int compare(final Country lhs, final Country rhs) {
        // Ints.compare avoids subtraction overflow. Sort orders 1 and 2 give a negative result, so
        // the lower sort order comes first.
        return Ints.compare(lhs.getSortOrder(), rhs.getSortOrder());
      }
    }).compound(new Comparator<Country>() {
      // Tie-breaker, used only when sort orders are equal.
      @Override
      public int compare(final Country lhs, final Country rhs) {
        // The arguments are swapped so names sort descending. For lhs "Austria" and rhs "Belgium"
        // the result is positive, so "Belgium" comes first. Both names must be non-null, or this
        // throws NullPointerException.
        return rhs.getName().compareTo(lhs.getName());
      }
    });

// ------------------------------------------------------ Instance variables --

  @Column(name = Columns.NAME, notNull = true)
  private String name;

  /**
   * A primitive int, so a new Country sorts with order 0 until setSortOrder is called.
   */
  @Column(name = Columns.SORT_ORDER, notNull = true)
  private int sortOrder;

// ---------------------------------------------------------- Constructors --

  /**
   * Default constructor.
   */
  public Country() {}

  public Country(final long id) { super(id); }

// ----------------------------------------------------------- Properties --

  public String getName() {
    return name;
  }

  public Country setName(final String name) {
    this.name = name;
    return this;
  }

  public int getSortOrder() {
    return sortOrder;
  }

  public Country setSortOrder(final int sortOrder) {
    this.sortOrder = sortOrder;
    return this;
  }

// --------------------------------------------------------- Public methods --

  /**
   * Retrieve the list of {@link com.lanvevel.android.fishfigure.models.location.Region}
   * instances in this country.
   *
   * @return {@link com.lanvevel.android.fishfigure.models.location.Region}
   *   instances in this country.
   */
  public List<Region> getRegions() {
    // Matches Region rows whose "Country" foreign key equals this id, sorted by Region's
    // annotation (name ascending). An unmatched id gives an empty list.
    return new Select()
      .from(Region.class)
      .where(Region.Columns.COUNTRY + " = ?", getId())
      .orderBy(Region.class.getAnnotation(QueryAllOrder.class).value())
      .execute();
  }

// -------------------------------------------------- HeaderItem interface --

  @Override
  public boolean isHeader() { return true; }

  /**
   * Headers display the country name.
   */
  @Override
  public String getItemName() {
    return getName();
  }

// ------------------------------------------------- Comparable interface --

  @Override
  public int compareTo(final Country another) {
    // Delegates to ORDERING, so for equal sort orders this ranks names in the reverse of the
    // database order. With both at 0, "Spain" precedes "France" here but follows it in a query.
    return ORDERING.compare(this, another);
  }

// ------------------------------------------------ BaseNonSyncableModel --

  @Override
  public void requestEntities(final FishFigureApi api,
    final NonSyncableListCallback<CountriesResponse, Country, ?> callback) {
    // Only delegates to api.getCountries.
    api.getCountries(callback);
  }

// ----------------------------------------------------------- Columns --

  /**
   * {@link com.lanvevel.android.fishfigure.models.location.Country} table
   * columns.
   */
  static final class Columns extends BaseModel.Columns {

    /**
     * The name is stored under the column "Country", not "Name". Region uses the same string for
     * its foreign-key column in its own table.
     */
    public static final String NAME = "Country";
    public static final String SORT_ORDER = "SortOrder";

    /**
     * Default private constructor. Not for use.
     */
    private Columns() {}
  }
}
