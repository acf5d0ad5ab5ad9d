/*
 * Connects AccountActivity's @Bind fields and its sign-out click handler to views found in the
 * given source: bind looks up each id, failing if one is missing, and casts it to the field's
 * type, while unbind nulls the same fields so the activity no longer holds the views.
 */
package com.lanvevel.android.fishfigure.activities.settings;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.viewName = finder.castView((View) finder.findRequiredView(source, R.id.ff_account_name_text, "field 'viewName'"), R.id.ff_account_name_text, "field 'viewName'");
    target.viewLocation = finder.castView((View) finder.findRequiredView(source, R.id.ff_account_location_text, "field 'viewLocation'"), R.id.ff_account_location_text, "field 'viewLocation'");
    target.viewUnit = finder.castView((View) finder.findRequiredView(source, R.id.ff_account_unit_entry, "field 'viewUnit'"), R.id.ff_account_unit_entry, "field 'viewUnit'");
    target.viewProfileImage = finder.castView((View) finder.findRequiredView(source, R.id.ff_account_profile_image, "field 'viewProfileImage'"), R.id.ff_account_profile_image, "field 'viewProfileImage'");
    // One lookup serves both the button field and its click listener, so the view is found only
    // once.
    View view = (View) finder.findRequiredView(source, R.id.ff_account_signout_button, "field 'viewSignoutButton' and method 'onSignoutClicked'");
    target.viewSignoutButton = finder.castView(view, R.id.ff_account_signout_button, "field 'viewSignoutButton'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
    // onSignoutClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSignoutClicked();
      }
    });
    // The array keeps the id order: header container first, then body container.
    target.viewContainers = finder.arrayOf(
        (ViewGroup) finder.findRequiredView(source, R.id.ff_account_header_container, "field 'viewContainers'"), 
        (ViewGroup) finder.findRequiredView(source, R.id.ff_account_body_container, "field 'viewContainers'")
      );
    // This order sets the indices AccountActivity.onResume maps to titles: 0 total catches, 1
    // species caught, 2 total weight.
    target.viewStatContainers = finder.arrayOf(
        (ViewGroup) finder.findRequiredView(source, R.id.ff_account_stat_total_catches, "field 'viewStatContainers'"), 
        (ViewGroup) finder.findRequiredView(source, R.id.ff_account_stat_species_caught, "field 'viewStatContainers'"), 
        (ViewGroup) finder.findRequiredView(source, R.id.ff_account_stat_total_weight, "field 'viewStatContainers'")
      );
  }

  /**
   * The click listener set in bind stays on the button; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.viewName = null;
    target.viewLocation = null;
    target.viewUnit = null;
    target.viewProfileImage = null;
    target.viewSignoutButton = null;
    target.viewContainers = null;
    target.viewStatContainers = null;
  }
}
