/*
 * Assigns the title and entry TextViews of an EntryViewWithHeader from their resource IDs and
 * nulls both on unbind. Each lookup goes through findRequiredView, which throws with the quoted
 * field name if the inflated layout lacks the ID, so a renamed ID fails at bind time.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class EntryViewWithHeader$$ViewBinder<T extends EntryViewWithHeader> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_view_entry_with_header_title, "field 'title'");
    target.title = finder.castView(view, R.id.ff_view_entry_with_header_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ff_view_entry_with_header_entry, "field 'entry'");
    target.entry = finder.castView(view, R.id.ff_view_entry_with_header_entry, "field 'entry'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.entry = null;
  }
}
