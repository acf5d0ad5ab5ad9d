/*
 * Connects the all-fisheries layout to its fragment. Four required views are found by id and cast
 * into the fragment's fields. List taps go to onViewListItemSelected with the tapped position, and
 * the set-manually button goes to onViewSetManuallyClicked. unbind nulls the four fields so the
 * fragment stops holding views after teardown.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

public class FisherySelectionAllFragment$$ViewBinder<T extends FisherySelectionAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_all_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.ff_fishery_selection_all_empty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_all_refresh, "field 'viewRefresh'");
    target.viewRefresh = finder.castView(view, R.id.ff_fishery_selection_all_refresh, "field 'viewRefresh'");
    // The fragment later clears this listener in editing mode; only the position is forwarded, and
    // the row view and id are dropped.
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_all_list, "field 'viewList' and method 'onViewListItemSelected'");
    target.viewList = finder.castView(view, R.id.ff_fishery_selection_all_list, "field 'viewList'");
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
    view = finder.findRequiredView(source, R.id.ff_fishery_selection_set_manually_mode_on, "field 'viewSetManual' and method 'onViewSetManuallyClicked'");
    target.viewSetManual = finder.castView(view, R.id.ff_fishery_selection_set_manually_mode_on, "field 'viewSetManual'");
    // Debounced, so a rapid double tap runs the handler only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewSetManuallyClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.viewEmpty = null;
    target.viewRefresh = null;
    target.viewList = null;
    target.viewSetManual = null;
  }
}
