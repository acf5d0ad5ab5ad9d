/*
 * Binds the filter list into viewItems and wires the update button to onViewUpdateClicked through
 * butterknife's DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears only
 * viewItems because the button itself is never stored in a field.
 */
package com.lanvevel.android.fishfigure.activities.fishfeed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

public class FishFeedFilterActivity$$ViewBinder<T extends FishFeedFilterActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, final Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_fishfeed_filter_items, "field 'viewItems'");
    target.viewItems = finder.castView(view, R.id.ff_fishfeed_filter_items, "field 'viewItems'");
    view = finder.findRequiredView(source, R.id.ff_fishfeed_filter_update, "method 'onViewUpdateClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewUpdateClicked();
      }
    });
  }

  @Override public void unbind(final T target) {
    target.viewItems = null;
  }
}
