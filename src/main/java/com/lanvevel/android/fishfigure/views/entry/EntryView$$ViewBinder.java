/*
 * Looks up the title, entry and chevron child views of an EntryView by their resource IDs and
 * assigns them to its fields, then clears those fields again on unbind. ButterKnife's Finder does
 * each lookup and cast; findRequiredView throws if an ID is absent from the inflated layout, and
 * the quoted field name labels that failure.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class EntryView$$ViewBinder<T extends EntryView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_view_entry_title, "field 'title'");
    target.title = finder.castView(view, R.id.ff_view_entry_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ff_view_entry_entry, "field 'entry'");
    target.entry = finder.castView(view, R.id.ff_view_entry_entry, "field 'entry'");
    view = finder.findRequiredView(source, R.id.ff_view_entry_chevron, "field 'chevron'");
    target.chevron = finder.castView(view, R.id.ff_view_entry_chevron, "field 'chevron'");
  }

  /**
   * Nulls every bound field so the target no longer holds references to its child views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.entry = null;
    target.chevron = null;
  }
}
