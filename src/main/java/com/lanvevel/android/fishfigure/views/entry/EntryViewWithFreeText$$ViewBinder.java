/*
 * Binds the title, the editable entry and the units label of an EntryViewWithFreeText into its
 * fields by resource ID, and clears all three on unbind. Its IDs are ff_view_title, ff_view_entry
 * and ff_view_units, not the per-view prefixed IDs that the other rows use. A missing ID makes
 * findRequiredView throw with the quoted field name.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class EntryViewWithFreeText$$ViewBinder<T extends EntryViewWithFreeText> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_view_title, "field 'title'");
    target.title = finder.castView(view, R.id.ff_view_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ff_view_entry, "field 'entry'");
    target.entry = finder.castView(view, R.id.ff_view_entry, "field 'entry'");
    view = finder.findRequiredView(source, R.id.ff_view_units, "field 'units'");
    target.units = finder.castView(view, R.id.ff_view_units, "field 'units'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.entry = null;
    target.units = null;
  }
}
