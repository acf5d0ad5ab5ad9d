/*
 * Copies the feed activity's refresh layout, list and empty-state text view from the inflated
 * layout into its fields, and nulls them again on unbind. findRequiredView fails at bind time when
 * an id is absent, naming the field in its message, and castView then converts the found view to
 * the field's declared type.
 */
package com.lanvevel.android.fishfigure.activities.fishfeed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class FishFeedActivity$$ViewBinder<T extends FishFeedActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, final Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_fishfeed_refresh, "field 'viewRefresh'");
    target.viewRefresh = finder.castView(view, R.id.ff_fishfeed_refresh, "field 'viewRefresh'");
    view = finder.findRequiredView(source, R.id.ff_fishfeed_list, "field 'viewList'");
    target.viewList = finder.castView(view, R.id.ff_fishfeed_list, "field 'viewList'");
    view = finder.findRequiredView(source, R.id.ff_fishfeed_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.ff_fishfeed_empty, "field 'viewEmpty'");
  }

  /**
   * Drops the view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(final T target) {
    target.viewRefresh = null;
    target.viewList = null;
    target.viewEmpty = null;
  }
}
