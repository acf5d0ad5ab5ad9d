/*
 * Binds an EntryViewWithSpinner's title TextView and Spinner from their resource IDs and clears
 * both on unbind. The title uses the same ff_view_entry_title ID as EntryView's binder.
 * findRequiredView throws if either ID is missing.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class EntryViewWithSpinner$$ViewBinder<T extends EntryViewWithSpinner> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_view_entry_title, "field 'title'");
    target.title = finder.castView(view, R.id.ff_view_entry_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ff_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.ff_spinner, "field 'spinner'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.spinner = null;
  }
}
