package com.lanvevel.android.fishfigure.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.security.LoginActivity;
import com.lanvevel.android.fishfigure.activities.tutorials.TutorialActivity;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.managed.media.ManagedMediaService;
import com.lanvevel.android.fishfigure.services.FishFigureService;
import com.lanvevel.android.fishfigure.services.RegistrationIntentService;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

/**
 * Class to present and control the application startup experience. The class checks for a stored
 * user token before launching the main activity or the tutorial. If no token exists, the
 * login flow will be presented.
 */
public class StartupActivity extends Activity {

    // Constants.
    //================================================================================

    /**
     * The class-name for logging purposes.
     */
    private static final String TAG = StartupActivity.class.getSimpleName();

    // Inherited methods.
    //================================================================================

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Started on every launch, before the token check decides which screen follows.
        startService(FishFigureService.getStartIntent(this));
        // Deletes the temporary pictures no media refers to, unless the sync is still busy.
        ManagedMediaService.startCleanup(this);

        // Reset the Intercom session and hand over any GCM message.
        Intercom.client().reset();
        Intercom.client().openGCMMessage(getIntent());

        boolean playServicesAvailable = false;
        // verify that google play services is available
        final GoogleApiAvailability apiAvailability
                = GoogleApiAvailability.getInstance();
        final int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);

        // require ok status (0) - otherwise give user option to update the play store if
        // possible, else just abort
        if (resultCode == ConnectionResult.SUCCESS) {
            playServicesAvailable = true;
        } else {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, 9000).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                // Nothing else is started on such a device.
                finish();
                return;
            }
        }

        if (playServicesAvailable) {
            startService(new Intent(this, RegistrationIntentService.class));
        }

        // Without a stored user token, show the login screen instead.

        final PreferenceStore preferences = new PreferenceStore(this);

        // Login is shown both when the token key is absent and when it is stored but empty.
        boolean showLogin = !preferences.prefs.contains(preferences.getResourceString(R.string
                .ff_prefs_user_token)) || TextUtils.isEmpty(preferences.getUserToken());

        if (!showLogin) {

            // Set up Intercom
            Registration registration = new Registration();
            // Without a stored email, the user is registered with an empty Registration.
            if (!TextUtils.isEmpty(preferences.getUserEmail())) {
                registration.withEmail(preferences.getUserEmail());
            }
            Intercom.client().registerIdentifiedUser(registration);

            // Defaults to false, so a logged-in user who never completed the tutorial sees it
            // before the home screen.
            if (preferences.prefs.getBoolean(preferences.getResourceString(R.string
                    .ff_prefs_tutorial_completed), false)) {
                startActivity(HomeActivity.createIntent(this));
            } else {
                // The flag is true here, whereas HomeButtonsListener passes false from the
                // settings button.
                startActivity(TutorialActivity.createIntent(this, true));
            }
        } else {
            Intercom.client().registerUnidentifiedUser();
            startActivity(new Intent(this, LoginActivity.class));
        }

        // Always finishes, so this screen does not stay on the back stack behind the next one.
        finish();
    }

}
