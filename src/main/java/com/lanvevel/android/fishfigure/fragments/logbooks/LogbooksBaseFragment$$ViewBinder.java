/*
 * Binds the logbooks fragment's empty-state text view and list view from the inflated layout by
 * id. unbind sets both fields back to null, so the fragment keeps no view references afterwards.
 */
package com.lanvevel.android.fishfigure.fragments.logbooks;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class LogbooksBaseFragment$$ViewBinder<T extends LogbooksBaseFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is not in the layout, so
    // both ids must be present.
    view = finder.findRequiredView(source, R.id.ff_logbooks_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.ff_logbooks_empty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.ff_logbooks_list, "field 'viewList'");
    target.viewList = finder.castView(view, R.id.ff_logbooks_list, "field 'viewList'");
  }

  @Override public void unbind(T target) {
    target.viewEmpty = null;
    target.viewList = null;
  }
}
