/*
 * Extends the all-fisheries binder with the favourites layout's get-started button, which calls
 * onViewGetStartedSelected on a debounced click; unbind also clears that field.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

public class FisherySelectionFavouritesFragment$$ViewBinder<T extends FisherySelectionFavouritesFragment> extends FisherySelectionAllFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binds the inherited four views and listeners first, so the favourites layout must contain
    // those ids as well.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_favourites_get_started, "field 'viewGetStarted' and method 'onViewGetStartedSelected'");
    target.viewGetStarted = finder.castView(view, R.id.ff_fishery_selection_favourites_get_started, "field 'viewGetStarted'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewGetStartedSelected();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.viewGetStarted = null;
  }
}
