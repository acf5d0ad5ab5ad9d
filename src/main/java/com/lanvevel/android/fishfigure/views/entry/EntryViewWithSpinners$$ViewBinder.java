/*
 * Connects the four widget fields of an EntryViewWithSpinners to views found in a hierarchy, and
 * clears them again. bind looks up each id through the finder and casts the view to the field's
 * type. unbind sets the same fields back to null so the target stops holding them.
 */
package com.lanvevel.android.fishfigure.views.entry;

import android.view.View;

import com.lanvevel.android.fishfigure.R;

public class EntryViewWithSpinners$$ViewBinder<T extends com.lanvevel.android.fishfigure.views.entry.EntryViewWithSpinners> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source. The quoted string only names the
    // field in that error, and castView then converts the view to the declared field type.
    view = finder.findRequiredView(source, R.id.ff_view_entry_title, "field 'title'");
    target.title = finder.castView(view, R.id.ff_view_entry_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ff_spinner1, "field 'spinner1'");
    target.spinner1 = finder.castView(view, R.id.ff_spinner1, "field 'spinner1'");
    // spinner2 is read from the id ff_spinner.
    view = finder.findRequiredView(source, R.id.ff_spinner, "field 'spinner2'");
    target.spinner2 = finder.castView(view, R.id.ff_spinner, "field 'spinner2'");
    view = finder.findRequiredView(source, R.id.ff_view_entry_measure_unit, "field 'measureUnitTextView'");
    target.measureUnitTextView = finder.castView(view, R.id.ff_view_entry_measure_unit, "field 'measureUnitTextView'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.spinner1 = null;
    target.spinner2 = null;
    target.measureUnitTextView = null;
  }
}
