/*
 * Finds the title TextView and the entry CheckBox of an EntryViewWithCheckBox by resource ID and
 * stores them in its fields; unbind clears both. findRequiredView throws when an ID is missing,
 * naming the quoted field in its message.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class EntryViewWithCheckBox$$ViewBinder<T extends EntryViewWithCheckBox> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_view_entry_with_checkbox_title, "field 'title'");
    target.title = finder.castView(view, R.id.ff_view_entry_with_checkbox_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ff_view_entry_with_checkbox_entry, "field 'entry'");
    target.entry = finder.castView(view, R.id.ff_view_entry_with_checkbox_entry, "field 'entry'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.entry = null;
  }
}
