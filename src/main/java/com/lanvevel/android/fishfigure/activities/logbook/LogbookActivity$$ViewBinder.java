/*
 * Wires the single-logbook screen's views to a LogbookActivity: bind looks up each required id in
 * source through the finder, casts it to the type of the target field and stores it, then attaches
 * click listeners that forward to the activity. The previous and next picture buttons both call
 * onPictureButtonClicked with the clicked view, so that method must tell them apart by the view
 * passed in. The four share buttons get listeners but no fields. unbind nulls exactly the fields
 * bind set and leaves the listeners on the views.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

/**
 * T lets one binder fill any LogbookActivity subclass; fields are written directly on the target,
 * so none of them may be private.
 */
public class LogbookActivity$$ViewBinder<T extends LogbookActivity> implements ButterKnife.ViewBinder<T> {
    public LogbookActivity$$ViewBinder() {}

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted description in its message when the id is absent,
        // and castView fails the same way when the view is not of the field's type, so every id
        // here must exist in the layout the activity inflated before bind runs.
        target.viewPicturesMain = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_pictures_main, "field 'viewPicturesMain'"), R.id.ff_logbook_pictures_main, "field 'viewPicturesMain'");
        // One lookup serves both the field and the click listener, which is why its description
        // names both.
        View previousView = finder.findRequiredView(source, R.id.ff_logbook_picture_button_previous, "field 'viewPictureButtonPrevious' and method 'onPictureButtonClicked'");
        target.viewPictureButtonPrevious = finder.castView(previousView, R.id.ff_logbook_picture_button_previous, "field 'viewPictureButtonPrevious'");
        // Clicks pass through DebouncingOnClickListener's filtering before doClick forwards the
        // clicked view to onPictureButtonClicked.
        previousView.setOnClickListener(new PreviousPictureClickListener(this, target));
        View nextView = finder.findRequiredView(source, R.id.ff_logbook_picture_button_next, "field 'viewPictureButtonNext' and method 'onPictureButtonClicked'");
        target.viewPictureButtonNext = finder.castView(nextView, R.id.ff_logbook_picture_button_next, "field 'viewPictureButtonNext'");
        // Same activity method as the previous button; only the view argument differs.
        nextView.setOnClickListener(new NextPictureClickListener(this, target));
        target.viewLengthText = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_length_text, "field 'viewLengthText'"), R.id.ff_logbook_length_text, "field 'viewLengthText'");
        target.viewWeightText = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_weight_text, "field 'viewWeightText'"), R.id.ff_logbook_weight_text, "field 'viewWeightText'");
        target.viewPicturesSelector = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_pictures_selector, "field 'viewPicturesSelector'"), R.id.ff_logbook_pictures_selector, "field 'viewPicturesSelector'");
        // The field type must match the view class declared in the layout, or castView fails for
        // this id.
        target.viewPicturesSelectorIndicator = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_pictures_selector_indicator, "field 'viewPicturesSelectorIndicator'"), R.id.ff_logbook_pictures_selector_indicator, "field 'viewPicturesSelectorIndicator'");
        target.viewSpecies = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_species, "field 'viewSpecies'"), R.id.ff_logbook_species, "field 'viewSpecies'");
        target.viewDate = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_date, "field 'viewDate'"), R.id.ff_logbook_date, "field 'viewDate'");
        target.viewTime = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_time, "field 'viewTime'"), R.id.ff_logbook_time, "field 'viewTime'");
        target.viewCaughtBy = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_caught_by, "field 'viewCaughtBy'"), R.id.ff_logbook_caught_by, "field 'viewCaughtBy'");
        target.viewFishery = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_fishery, "field 'viewFishery'"), R.id.ff_logbook_fishery, "field 'viewFishery'");
        target.viewLocation = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_location, "field 'viewLocation'"), R.id.ff_logbook_location, "field 'viewLocation'");
        target.viewCatchAndRelease = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_catch_and_release, "field 'viewCatchAndRelease'"), R.id.ff_logbook_catch_and_release, "field 'viewCatchAndRelease'");
        target.viewMethod = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_method, "field 'viewMethod'"), R.id.ff_logbook_method, "field 'viewMethod'");
        target.viewMethodType = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_method_type, "field 'viewMethodType'"), R.id.ff_logbook_method_type, "field 'viewMethodType'");
        target.viewWeather = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_weather, "field 'viewWeather'"), R.id.ff_logbook_weather, "field 'viewWeather'");
        target.noWeather = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_no_weather, "field 'noWeather'"), R.id.ff_logbook_no_weather, "field 'noWeather'");
        target.viewComments = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_comments, "field 'viewComments'"), R.id.ff_logbook_comments, "field 'viewComments'");
        // Only the container is kept as a field; the four share buttons inside it are looked up
        // below just to receive listeners.
        target.shareContainer = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_share_container, "field 'shareContainer'"), R.id.ff_logbook_share_container, "field 'shareContainer'");
        target.viewPrivacy = finder.castView(finder.findRequiredView(source, R.id.ff_logbook_privacy, "field 'viewPrivacy'"), R.id.ff_logbook_privacy, "field 'viewPrivacy'");
        ((View)finder.findRequiredView(source, R.id.ff_logbook_share_email, "method 'onViewEmailClick'")).setOnClickListener(new ShareEmailClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.ff_logbook_share_message, "method 'onViewMessageClick'")).setOnClickListener(new ShareMessageClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.ff_logbook_share_facebook, "method 'onViewFacebookClick'")).setOnClickListener(new ShareFacebookClickListener(this, target));
        ((View)finder.findRequiredView(source, R.id.ff_logbook_share_twitter, "method 'onViewTwitterClick'")).setOnClickListener(new ShareTwitterClickListener(this, target));
    }

    /**
     * After this runs, each of the 21 fields bound above reads null, so no code may touch them
     * between unbind and the next bind.
     */
    @Override
    public void unbind(T target) {
        target.viewPicturesMain = null;
        target.viewPictureButtonPrevious = null;
        target.viewPictureButtonNext = null;
        target.viewLengthText = null;
        target.viewWeightText = null;
        target.viewPicturesSelector = null;
        target.viewPicturesSelectorIndicator = null;
        target.viewSpecies = null;
        target.viewDate = null;
        target.viewTime = null;
        target.viewCaughtBy = null;
        target.viewFishery = null;
        target.viewLocation = null;
        target.viewCatchAndRelease = null;
        target.viewMethod = null;
        target.viewMethodType = null;
        target.viewWeather = null;
        target.noWeather = null;
        target.viewComments = null;
        target.shareContainer = null;
        target.viewPrivacy = null;
    }

    /**
     * Forwards a click on the previous-picture button, with the clicked view, to the activity.
     * DebouncingOnClickListener filters out rapid repeated clicks and calls doClick only for the
     * ones it lets through.
     */
    static final class PreviousPictureClickListener extends DebouncingOnClickListener {
        final LogbookActivity$$ViewBinder binder;
        final LogbookActivity activity;

        PreviousPictureClickListener(LogbookActivity$$ViewBinder binder, LogbookActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        /**
         * The view is passed on unchanged because the activity uses it to decide which picture
         * button was pressed.
         */
        @Override
        public final void doClick(View view) {
            activity.onPictureButtonClicked(view);
        }
    }

    /**
     * Mirrors the previous-picture listener for the next button; both land in the same activity
     * method.
     */
    static final class NextPictureClickListener extends DebouncingOnClickListener {
        final LogbookActivity$$ViewBinder binder;
        final LogbookActivity activity;

        NextPictureClickListener(LogbookActivity$$ViewBinder binder, LogbookActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public final void doClick(View view) {
            activity.onPictureButtonClicked(view);
        }
    }

    /**
     * Each share listener ignores the clicked view and calls one no-argument method on the
     * activity, one listener per share button.
     */
    static final class ShareEmailClickListener extends DebouncingOnClickListener {
        final LogbookActivity$$ViewBinder binder;
        final LogbookActivity activity;

        ShareEmailClickListener(LogbookActivity$$ViewBinder binder, LogbookActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        /**
         * Fires when the email share button is clicked.
         */
        @Override
        public final void doClick(View view) {
            activity.onViewEmailClick();
        }
    }

    /**
     * Calls onViewMessageClick for the message share button.
     */
    static final class ShareMessageClickListener extends DebouncingOnClickListener {
        final LogbookActivity$$ViewBinder binder;
        final LogbookActivity activity;

        ShareMessageClickListener(LogbookActivity$$ViewBinder binder, LogbookActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public final void doClick(View view) {
            activity.onViewMessageClick();
        }
    }

    /**
     * Calls onViewFacebookClick for the Facebook share button.
     */
    static final class ShareFacebookClickListener extends DebouncingOnClickListener {
        final LogbookActivity$$ViewBinder binder;
        final LogbookActivity activity;

        ShareFacebookClickListener(LogbookActivity$$ViewBinder binder, LogbookActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public final void doClick(View view) {
            activity.onViewFacebookClick();
        }
    }

    /**
     * Calls onViewTwitterClick for the Twitter share button.
     */
    static final class ShareTwitterClickListener extends DebouncingOnClickListener {
        final LogbookActivity$$ViewBinder binder;
        final LogbookActivity activity;

        ShareTwitterClickListener(LogbookActivity$$ViewBinder binder, LogbookActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public final void doClick(View view) {
            activity.onViewTwitterClick();
        }
    }
}
