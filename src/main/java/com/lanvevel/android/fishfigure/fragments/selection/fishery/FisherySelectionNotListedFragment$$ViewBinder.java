/*
 * Binds the not-listed fishery form into its fragment. The type spinner, the country label and the
 * name, email, fishery name, county, river, postcode and description inputs are each found by a
 * required id. The country container and the send button get debounced click handlers but no
 * fields, so unbind clears only the nine view fields.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

public class FisherySelectionNotListedFragment$$ViewBinder<T extends FisherySelectionNotListedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_fishery_type, "field 'fisheryType'");
    target.fisheryType = finder.castView(view, R.id.ff_fishery_type, "field 'fisheryType'");
    view = finder.findRequiredView(source, R.id.ff_fisheries_not_listed_name, "field 'name'");
    target.name = finder.castView(view, R.id.ff_fisheries_not_listed_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.ff_fisheries_not_listed_email, "field 'email'");
    target.email = finder.castView(view, R.id.ff_fisheries_not_listed_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.ff_fisheries_not_listed_fishery_name, "field 'fisheryName'");
    target.fisheryName = finder.castView(view, R.id.ff_fisheries_not_listed_fishery_name, "field 'fisheryName'");
    // The country is bound as a plain TextView; the fragment writes it from the location picker
    // result rather than from typing.
    view = finder.findRequiredView(source, R.id.ff_fisheries_not_listed_country, "field 'fisheryCountry'");
    target.fisheryCountry = finder.castView(view, R.id.ff_fisheries_not_listed_country, "field 'fisheryCountry'");
    view = finder.findRequiredView(source, R.id.ff_fisheries_not_listed_county, "field 'fisheryCounty'");
    target.fisheryCounty = finder.castView(view, R.id.ff_fisheries_not_listed_county, "field 'fisheryCounty'");
    view = finder.findRequiredView(source, R.id.ff_fisheries_not_listed_river, "field 'river'");
    target.river = finder.castView(view, R.id.ff_fisheries_not_listed_river, "field 'river'");
    view = finder.findRequiredView(source, R.id.ff_fisheries_not_listed_postcode, "field 'postCode'");
    target.postCode = finder.castView(view, R.id.ff_fisheries_not_listed_postcode, "field 'postCode'");
    view = finder.findRequiredView(source, R.id.ff_fisheries_not_listed_location_description, "field 'description'");
    target.description = finder.castView(view, R.id.ff_fisheries_not_listed_location_description, "field 'description'");
    // Only a listener is kept for the country container; a tap calls onLocationClicked, which
    // starts the location picker.
    view = finder.findRequiredView(source, R.id.ff_fishery_country_container, "method 'onLocationClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLocationClicked();
        }
      });
    // A tap on send calls onSendClicked, which validates the form before building a request.
    view = finder.findRequiredView(source, R.id.ff_fishery_not_listed_send, "method 'onSendClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSendClicked();
        }
      });
  }

  /**
   * The two click listeners set in bind are not removed here and keep their reference to the
   * target.
   */
  @Override public void unbind(T target) {
    target.fisheryType = null;
    target.name = null;
    target.email = null;
    target.fisheryName = null;
    target.fisheryCountry = null;
    target.fisheryCounty = null;
    target.river = null;
    target.postCode = null;
    target.description = null;
  }
}
