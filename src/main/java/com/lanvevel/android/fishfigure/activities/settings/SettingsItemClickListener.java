/*
 * Turns a chosen SettingsItem into navigation from the settings activity. Each case builds an
 * intent, either a plain one for a screen class or one from a helper factory, and starts it on the
 * held activity. Only the feedback case does more, wrapping a mailto send intent in a chooser.
 */
package com.lanvevel.android.fishfigure.activities.settings;

import android.content.Intent;
import android.net.Uri;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.TextActivity;
import com.lanvevel.android.fishfigure.activities.base.WebViewActivity;
import com.lanvevel.android.fishfigure.activities.selection.SelectionIntentBuilder;
import com.lanvevel.android.fishfigure.activities.tutorials.TutorialActivity;
import com.lanvevel.android.fishfigure.adapters.items.SettingsItem;

final class SettingsItemClickListener implements SettingsItemListener {
    /**
     * The activity serves both as the intent context and as the starter of each screen.
     */
    final SettingsActivity activity;

    SettingsItemClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(final SettingsItem item) {
        switch (item) {
            case ACCOUNT:
                activity.startActivity(new Intent(activity, AccountActivity.class));
                break;
            // The braces scope the builder to this case. The selection screen opens with
            // selecting off.
            case SPECIES: {
                final SelectionIntentBuilder builder = new SelectionIntentBuilder(activity);
                builder.title = R.string.ff_title_species;
                builder.selecting = false;
                activity.startActivity(builder.toIntent());
                break;
            }
            case TUTORIAL:
                // False is passed as goHome, so finishing the tutorial just closes it and returns
                // here.
                activity.startActivity(TutorialActivity.createIntent(activity, false));
                break;
            case CATCH_AND_RELEASE:
                activity.startActivity(WebViewActivity.createIntent(activity, WebViewActivity.class,
                        R.string.ff_title_catch_and_release,
                        R.string.ff_catch_and_release_content));
                break;
            case WEATHER:
                activity.startActivity(new Intent(activity, WeatherSettingsActivity.class));
                break;
            case PRIVACY:
                activity.startActivity(new Intent(activity, PrivacySettingsActivity.class));
                break;
            case ABOUT:
                activity.startActivity(TextActivity.aboutIntent(activity));
                break;
            case FEEDBACK:
                // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mailto
                // links. The subject comes from a string resource, and the chooser gets its own
                // title.
                activity.startActivity(Intent.createChooser(
                        new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "info@feedback.example", null))
                                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.ff_feedback_email_title)),
                        activity.getString(R.string.ff_feedback_chooser_title)));
                break;
            case TCS:
                activity.startActivity(TextActivity.termsIntent(activity));
                break;
            default:
                // Any SettingsItem constant without a case here ends in this exception, so each
                // new constant needs its own branch.
                throw new IllegalStateException("Unknown case: " + item.name());
        }
    }
}
