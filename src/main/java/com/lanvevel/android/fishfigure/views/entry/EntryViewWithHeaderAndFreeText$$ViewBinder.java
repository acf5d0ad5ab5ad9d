/*
 * Binds an EntryViewWithHeaderAndFreeText's title TextView and entry EditText from their resource
 * IDs, and clears both fields in unbind. findRequiredView throws when an ID is absent, and
 * castView fails if the found view is not the field's type; each failure names the quoted field.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class EntryViewWithHeaderAndFreeText$$ViewBinder<T extends EntryViewWithHeaderAndFreeText> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_view_entry_with_header_free_text_title, "field 'title'");
    target.title = finder.castView(view, R.id.ff_view_entry_with_header_free_text_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ff_view_entry_with_header_free_text_entry, "field 'entry'");
    target.entry = finder.castView(view, R.id.ff_view_entry_with_header_free_text_entry, "field 'entry'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.entry = null;
  }
}
