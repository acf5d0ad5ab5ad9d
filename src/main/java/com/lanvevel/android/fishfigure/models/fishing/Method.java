/*
 * Maps rows of the "Methods" table through ActiveAndroid, each holding a required name, and plugs
 * into BaseNonSyncableModel so the base class can request the full list from the server. The
 * class-level QueryAllOrder value supplies a name-ascending ordering clause for any query that
 * reads it.
 */
package com.lanvevel.android.fishfigure.models.fishing;

import android.provider.BaseColumns;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lanvevel.android.fishfigure.annotations.QueryAllOrder;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.responses.fishing.MethodsResponse;

/**
 * Foreign entity representing fishing methods.
 */
@QueryAllOrder(Method.Columns.NAME + " ASC")
@Table(name = "Methods", id = BaseColumns._ID)
public final class Method
  extends BaseNonSyncableModel<MethodsResponse, Method> {

// ------------------------------------------------------ Instance variables --

  @Column(name = Columns.NAME, notNull = true)
  private String name;

// ---------------------------------------------------------- Constructors --

  public Method() {}

  /**
   * Hands the row id to the base model; the name stays null until it is set or loaded.
   */
  public Method(final long id) { super(id); }

// ----------------------------------------------------------- Properties --

  public String getName() {
    return name;
  }

  /**
   * Returns this so that calls can be chained, e.g. new Method(3L).setName(...).
   */
  public Method setName(final String name) {
    this.name = name;
    return this;
  }

// ------------------------------------------------ BaseNonSyncableModel --

  @Override
  public String getItemName() { return getName(); }

  /**
   * Only delegates to api.getMethods; the callback's generic types tie the MethodsResponse to
   * Method entities.
   */
  @Override
  public void requestEntities(FishFigureApi api,
    NonSyncableListCallback<MethodsResponse, Method, ?> callback) {
    api.getMethods(callback);
  }

// ----------------------------------------------------------- Columns --

  /**
   * {@link com.lanvevel.android.fishfigure.models.fishing.Method} table
   * columns.
   */
  static final class Columns extends BaseModel.Columns {

    public static final String NAME = "Name";

    /**
     * Default private constructor. Not for use.
     */
    private Columns() {}
  }
}
