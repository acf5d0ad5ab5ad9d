/*
 * Matches a fishery when it has a basin whose lowercased name starts with the query, or any
 * fishery with a basin when the query is empty; fisheries without a basin never match. It also
 * supplies the title and hint strings and a label function that shows each basin by its name.
 */
package com.lanvevel.android.fishfigure.filter.fishery;

import android.text.TextUtils;

import com.google.common.base.Function;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.filter.base.ModelFilter;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.location.Basin;

/**
 * Filter fisheries by the parent basin the fishery belongs to.
 *
 */
public final class BasinFilter extends ModelFilter<Basin> {

  @Override
  public boolean apply(Object input) {

    Fishery fishery = (Fishery) input;
    // The null check comes first so getName is never called on a missing basin.
    return fishery.getBasin() != null
        && (TextUtils.isEmpty(query)
        || fishery.getBasin().getName().toLowerCase().startsWith(query));
  }

  public BasinFilter() {
    super(Basin.class);
  }

  @Override
  public int getTitleResId() {
    return R.string.ff_fisheries_add_new_filter_basin_name;
  }

  @Override
  public int getSummaryResId() {
    return R.string.ff_fisheries_add_new_filter_basin_hint;
  }

  @Override
  public Function<Basin, String> getLabelFunction() {
    return new Function<Basin, String>() {
      @Override
      public String apply(Basin basin) {
        return basin.getName();
      }
    };
  }
}
