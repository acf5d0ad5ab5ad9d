/*
 * Connects the create-profile layout to CreateProfileActivity. bind looks up each required view by
 * id in source, casts it to the field's type and stores it on the target. For six of those views
 * it also attaches a click listener that calls the matching no-argument handler on the activity.
 * unbind clears all nine view fields again, so bind must run before any handler or field access,
 * and unbind only once the views are no longer needed.
 */
package com.lanvevel.android.fishfigure.activities.security;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.common.lib.views.DisableableRelativeLayout;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.views.button.ScalableButton;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithHeader;

/**
 * Typed on T so the same binder serves CreateProfileActivity and any subclass of it, writing into
 * the protected fields the activity declares.
 */
public class CreateProfileActivity$$ViewBinder<T extends CreateProfileActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view goes through the same two steps. findRequiredView fails with the quoted
     * description when the id is missing from source, and castView fails when the view found is
     * not of the field's type. A layout mismatch therefore shows up at bind time rather than as a
     * null field later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ff_create_profile_container, "field 'viewContainer'");
        target.viewContainer = (DisableableRelativeLayout) finder.castView(view, R.id.ff_create_profile_container, "field 'viewContainer'");
        view = finder.findRequiredView(source, R.id.ff_create_profile_first_name, "field 'viewFirstNameEdit'");
        target.viewFirstNameEdit = (EditText) finder.castView(view, R.id.ff_create_profile_first_name, "field 'viewFirstNameEdit'");
        view = finder.findRequiredView(source, R.id.ff_create_profile_surname, "field 'viewSurnameEdit'");
        target.viewSurnameEdit = (EditText) finder.castView(view, R.id.ff_create_profile_surname, "field 'viewSurnameEdit'");
        // The description names both the field and the handler because this one view feeds both;
        // the same pattern repeats for the five views that follow.
        view = finder.findRequiredView(source, R.id.ff_create_profile_title_button, "field 'viewTitleButton' and method 'onTitleClicked'");
        target.viewTitleButton = (Button) finder.castView(view, R.id.ff_create_profile_title_button, "field 'viewTitleButton'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap does not open two dialogs. The clicked view is ignored
        // because every handler takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clickedView) {
                target.onTitleClicked(
                        );
            }
        });
        view = finder.findRequiredView(source, R.id.ff_create_profile_dob_entry, "field 'viewDobEntry' and method 'onDobClicked'");
        target.viewDobEntry = (EntryViewWithHeader) finder.castView(view, R.id.ff_create_profile_dob_entry, "field 'viewDobEntry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clickedView) {
                target.onDobClicked(
                        );
            }
        });
        view = finder.findRequiredView(source, R.id.ff_create_profile_location_entry, "field 'viewLocationEntry' and method 'onLocationClicked'");
        target.viewLocationEntry = (EntryViewWithHeader) finder.castView(view, R.id.ff_create_profile_location_entry, "field 'viewLocationEntry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clickedView) {
                target.onLocationClicked(
                        );
            }
        });
        view = finder.findRequiredView(source, R.id.ff_create_profile_unit_entry, "field 'viewUnitEntry' and method 'onUnitClicked'");
        target.viewUnitEntry = (EntryViewWithHeader) finder.castView(view, R.id.ff_create_profile_unit_entry, "field 'viewUnitEntry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clickedView) {
                target.onUnitClicked(
                        );
            }
        });
        view = finder.findRequiredView(source, R.id.ff_create_profile_picture_button, "field 'viewPictureButton' and method 'onPictureClicked'");
        target.viewPictureButton = (ImageButton) finder.castView(view, R.id.ff_create_profile_picture_button, "field 'viewPictureButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clickedView) {
                target.onPictureClicked(
                        );
            }
        });
        view = finder.findRequiredView(source, R.id.ff_create_profile_complete_button, "field 'viewCompleteButton' and method 'onCompleteClicked'");
        target.viewCompleteButton = (ScalableButton) finder.castView(view, R.id.ff_create_profile_complete_button, "field 'viewCompleteButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clickedView) {
                target.onCompleteClicked(
                        );
            }
        });
    }

    /**
     * Only nulls the fields; the click listeners set in bind stay attached to the views. Any
     * activity code that reads these fields after unbind gets null.
     */
    @Override public void unbind(T target) {
        target.viewContainer = null;
        target.viewFirstNameEdit = null;
        target.viewSurnameEdit = null;
        target.viewTitleButton = null;
        target.viewDobEntry = null;
        target.viewLocationEntry = null;
        target.viewUnitEntry = null;
        target.viewPictureButton = null;
        target.viewCompleteButton = null;
    }
}
