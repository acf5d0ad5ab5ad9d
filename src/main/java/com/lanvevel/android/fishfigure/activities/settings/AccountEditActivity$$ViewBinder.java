/*
 * Wires the account edit screen's views into an AccountEditActivity. bind looks up each required
 * view in the source by resource id and casts it into the matching field. It also attaches
 * debounced click listeners that forward taps on the location, unit and profile container views to
 * the activity's handler methods. unbind sets the five view fields back to null but leaves the
 * listeners on the views. A required view that is missing makes the lookup throw, and the
 * description string names the field or method that needed it.
 */
package com.lanvevel.android.fishfigure.activities.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.views.entry.EntryView;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithFreeText;

public class AccountEditActivity$$ViewBinder<T extends AccountEditActivity> implements ViewBinder<T> {

    public void bind(final Finder finder, final T target, Object source) {
        target.viewProfileImage = finder.castView((View) finder.findRequiredView(
                source, R.id.ff_account_edit_profile_image, "field 'viewProfileImage'"),
                R.id.ff_account_edit_profile_image, "field 'viewProfileImage'");
        target.viewFirstName = finder.castView((View) finder.findRequiredView(
                source, R.id.ff_account_edit_first_name, "field 'viewFirstName'"),
                R.id.ff_account_edit_first_name, "field 'viewFirstName'");
        target.viewSurname = finder.castView((View) finder.findRequiredView(
                source, R.id.ff_account_edit_surname, "field 'viewSurname'"),
                R.id.ff_account_edit_surname, "field 'viewSurname'");
        // One lookup serves both the viewLocation field and its click handler, so the description
        // names both for any error message.
        View view = (View) finder.findRequiredView(
                source, R.id.ff_account_edit_location, "field 'viewLocation' and method 'onViewLocationClicked'");
        target.viewLocation = finder.castView(view,
                R.id.ff_account_edit_location, "field 'viewLocation'");
        // The debouncing listener drops a tap that follows straight after one already being
        // handled, so a double tap does not start the region picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewLocationClicked();
            }
        });
        view = (View) finder.findRequiredView(
                source, R.id.ff_account_edit_unit, "field 'viewUnit' and method 'onViewUnitClicked'");
        target.viewUnit = finder.castView(view,
                R.id.ff_account_edit_unit, "field 'viewUnit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewUnitClicked();
            }
        });
        // The profile container has no field on the activity; only its click is bound, so the view
        // is not cast.
        view = (View) finder.findRequiredView(
                source, R.id.ff_account_edit_profile_container, "method 'onProfileContainerClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onProfileContainerClicked();
            }
        });
    }

    /**
     * Only field references are cleared; the view objects and their listeners are left untouched.
     */
    public void unbind(T target) {
        target.viewProfileImage = null;
        target.viewFirstName = null;
        target.viewSurname = null;
        target.viewLocation = null;
        target.viewUnit = null;
    }
}
