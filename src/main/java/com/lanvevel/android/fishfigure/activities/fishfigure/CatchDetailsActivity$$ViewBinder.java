/*
 * Binds the views of a CatchDetailsActivity: `bind` looks up each view by resource id in the
 * source, stores it in the matching activity field, and attaches click listeners that forward to
 * the activity's handler methods; `unbind` clears those fields again. The lookup uses
 * `findRequiredView`, so every id listed here must be present in the layout. Clicks go through
 * ButterKnife's `DebouncingOnClickListener`, which suppresses rapid repeated clicks.
 */
package com.lanvevel.android.fishfigure.activities.fishfigure;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

public class CatchDetailsActivity$$ViewBinder<T extends CatchDetailsActivity> implements ViewBinder<T> {
  /**
   * The local `view` is reused for every lookup, so each `setOnClickListener` call has to come
   * right after the `findRequiredView` of its own id. Otherwise the listener would land on a
   * different view. The description strings name both the field and the handler method, so a
   * missing view is reported with both.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_catch_details_fish, "field 'viewFish'");
    target.viewFish = finder.castView(view, R.id.ff_catch_details_fish, "field 'viewFish'");
    view = finder.findRequiredView(source, R.id.ff_catch_details_specie, "field 'viewSpecie' and method 'onViewSpecieSelected'");
    target.viewSpecie = finder.castView(view, R.id.ff_catch_details_specie, "field 'viewSpecie'");
    // The anonymous listener captures the final `target`, so a click always calls the handler on
    // the same activity instance that was passed to `bind`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewSpecieSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.ff_catch_details_fishery, "field 'viewFishery' and method 'onViewFisherySelected'");
    target.viewFishery = finder.castView(view, R.id.ff_catch_details_fishery, "field 'viewFishery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewFisherySelected();
      }
    });
    // The free-text fishery entry is bound as a field only; it gets no click handler.
    view = finder.findRequiredView(source, R.id.ff_catch_details_fishery_text, "field 'viewFisheryText'");
    target.viewFisheryText = finder.castView(view, R.id.ff_catch_details_fishery_text, "field 'viewFisheryText'");
    view = finder.findRequiredView(source, R.id.ff_catch_details_region, "field 'viewRegion' and method 'onViewRegionSelected'");
    target.viewRegion = finder.castView(view, R.id.ff_catch_details_region, "field 'viewRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewRegionSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.ff_catch_details_length, "field 'viewLength'");
    target.viewLength = finder.castView(view, R.id.ff_catch_details_length, "field 'viewLength'");
    view = finder.findRequiredView(source, R.id.ff_catch_details_weight, "field 'viewWeight'");
    target.viewWeight = finder.castView(view, R.id.ff_catch_details_weight, "field 'viewWeight'");
    // `castView` casts to the declared field type, here the `LinearLayout` whose layout gravity
    // the activity switches between top and bottom.
    view = finder.findRequiredView(source, R.id.ff_parameters_container, "field 'parametersContainer'");
    target.parametersContainer = finder.castView(view, R.id.ff_parameters_container, "field 'parametersContainer'");
    view = finder.findRequiredView(source, R.id.ff_catch_details_continue, "field 'viewContinue' and method 'onViewContinueSelected'");
    target.viewContinue = finder.castView(view, R.id.ff_catch_details_continue, "field 'viewContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewContinueSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.ff_catch_details_edit_date, "field 'editDate' and method 'onDateClicked'");
    target.editDate = finder.castView(view, R.id.ff_catch_details_edit_date, "field 'editDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ff_catch_details_edit_time, "field 'editTime' and method 'onTimeClicked'");
    target.editTime = finder.castView(view, R.id.ff_catch_details_edit_time, "field 'editTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTimeClicked();
      }
    });
  }

  /**
   * Nulls every bound field so the activity stops referencing its views. The click listeners
   * attached in `bind` are not removed here.
   */
  @Override public void unbind(T target) {
    target.viewFish = null;
    target.viewSpecie = null;
    target.viewFishery = null;
    target.viewFisheryText = null;
    target.viewRegion = null;
    target.viewLength = null;
    target.viewWeight = null;
    target.parametersContainer = null;
    target.viewContinue = null;
    target.editDate = null;
    target.editTime = null;
  }
}
