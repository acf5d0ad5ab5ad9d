/*
 * Matches a fishery when its lowercased name starts with the query, or always when the query is
 * empty, and gives the title, hint and a label function that shows fisheries by name.
 */
package com.lanvevel.android.fishfigure.filter.fishery;

import android.text.TextUtils;

import com.google.common.base.Function;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.filter.base.ModelFilter;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;

/**
 * Filter fisheries by the name of the fishery.
 *
 */
public final class FisheryFilter extends ModelFilter<Fishery> {

  @Override
  public boolean apply(Object input) {
    Fishery fishery = (Fishery) input;
    // The name is lowercased but the query field is used as it stands, so a query holding
    // upper-case letters cannot match; e.g. "lake" matches "Lakeside" but "Lake" does not.
    return TextUtils.isEmpty(query)
        || fishery.getName().toLowerCase().startsWith(query);
  }

  public FisheryFilter() {
    super(Fishery.class);
  }

  @Override
  public int getTitleResId() {
    return R.string.ff_fisheries_add_new_filter_fishery_name;
  }

  @Override
  public int getSummaryResId() {
    return R.string.ff_fisheries_add_new_filter_fishery_hint;
  }

  @Override
  public Function<Fishery, String> getLabelFunction() {
    return new Function<Fishery, String>() {

      @Override
      public String apply(Fishery fishery) {
        return fishery.getName();
      }
    };
  }
}
