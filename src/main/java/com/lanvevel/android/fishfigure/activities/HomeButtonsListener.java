/*
 * Maps each tapped home button to an action on the owning HomeActivity. AUTOMATIC and MANUAL open
 * the photo options through the activity's presenter, with or without an image step. The other
 * buttons start another screen.
 */
package com.lanvevel.android.fishfigure.activities;

import android.content.Intent;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.fishfeed.FishFeedWebActivity;
import com.lanvevel.android.fishfigure.activities.logbook.LogbooksActivity;
import com.lanvevel.android.fishfigure.activities.selection.FisherySelectionIntentBuilder;
import com.lanvevel.android.fishfigure.activities.tutorials.TutorialActivity;
import com.lanvevel.android.fishfigure.adapters.recycler.OnHomeButtonClickListener;
import com.lanvevel.android.fishfigure.models.enums.HomeButtons;

/**
 * Handles taps on the home buttons.
 */
final class HomeButtonsListener implements OnHomeButtonClickListener {

    // Fields.
    //================================================================================

    /**
     * The activity associated with this listener.
     */
    final HomeActivity activity;

    // Constructors.
    //================================================================================

    /**
     * Create a new listener with the given activity ancestor.
     *
     * @param activity the activity from which this listener belongs
     */
    HomeButtonsListener(final HomeActivity activity) {
        this.activity = activity;
    }

    // Inherited methods.
    //================================================================================

    @Override
    public final void onButtonClicked(final HomeButtons button) {
        // Any enum value without a case reaches the default branch and throws. A new HomeButtons
        // constant therefore needs a case here.
        switch (button) {
            case AUTOMATIC:
                // HomeActivity creates the presenter before the adapter, so it exists when the
                // first tap arrives.
                this.activity.presenter.showPhotoOptions();
                break;
            case MANUAL:
                this.activity.presenter.showPhotoOptionsNoImage();
                break;
            case FISHFIGURES:
                this.activity.startActivity(new Intent(this.activity, FishFeedWebActivity
                        .class));
                break;
            case LOGBOOK:
                this.activity.startActivity(new Intent(this.activity, LogbooksActivity.class));
                break;
            case FISHERIES:
                FisherySelectionIntentBuilder builder = new FisherySelectionIntentBuilder(this
                        .activity);
                // The fishery list opens in editing mode under the fisheries title.
                builder.title = R.string.ff_title_fisheries;
                builder.editing = true;

                this.activity.startActivity(builder.build());
                break;
            case SETTINGS:
                // The settings button opens the tutorial, passing false where startup passes true.
                this.activity.startActivity(TutorialActivity.createIntent(this
                        .activity, false));
                break;
            default:
                throw new IllegalStateException("No case for home button " + button);
        }
    }

}
