/*
 * Matches fisheries whose lowercased county name starts with the query, and every fishery when the
 * query is empty, while supplying the county title and hint strings and a name-based label for
 * County values.
 */
package com.lanvevel.android.fishfigure.filter.fishery;

import android.text.TextUtils;

import com.google.common.base.Function;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.filter.base.ModelFilter;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.location.County;

/**
 * Filter fisheries by the parent county the fishery belongs to.
 *
 */
public final class CountyFilter extends ModelFilter<County> {

  @Override
  public boolean apply(Object input) {

    Fishery fishery = (Fishery) input;
    // An empty query short-circuits, so the county is only looked up when there is text to match;
    // e.g. query "york" matches a county named "Yorkshire".
    return TextUtils.isEmpty(query)
        || fishery.getCounty().getName().toLowerCase().startsWith(query);
  }

  public CountyFilter() {
    super(County.class);
  }

  @Override
  public int getTitleResId() {
    return R.string.ff_fisheries_add_new_filter_county_name;
  }

  @Override
  public int getSummaryResId() {
    return R.string.ff_fisheries_add_new_filter_county_filter;
  }

  @Override
  public Function<County, String> getLabelFunction() {
    return new Function<County, String>() {
      @Override
      public String apply(County county) {
        return county.getName();
      }
    };
  }
}
