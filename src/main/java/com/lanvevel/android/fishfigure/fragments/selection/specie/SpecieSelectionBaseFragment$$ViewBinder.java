package com.lanvevel.android.fishfigure.fragments.selection.specie;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;

/**
 * Serves every species tab, since ButterKnife falls back to the binder of the superclass. The
 * list is required, so the layout must contain it.
 */
public class SpecieSelectionBaseFragment$$ViewBinder<T extends SpecieSelectionBaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only the position is forwarded; the clicked view and row id are dropped.
    view = finder.findRequiredView(source, R.id.ff_specie_selection_list, "field 'viewList' and method 'onViewListItemSelected'");
    target.viewList = finder.castView(view, R.id.ff_specie_selection_list, "field 'viewList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onViewListItemSelected(p2);
        }
      });
  }

  /**
   * Clears only the field; the listener stays attached to the list.
   */
  @Override public void unbind(T target) {
    target.viewList = null;
  }
}
