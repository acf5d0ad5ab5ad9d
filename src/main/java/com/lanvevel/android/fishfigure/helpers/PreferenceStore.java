/*
 * Wraps the app's default SharedPreferences with typed getters and setters for account, display
 * and selection settings. Some keys come from string resources through getResourceString, and
 * others are fixed constants in this class. Most writes use apply, which updates the in-memory
 * values at once and saves to disk in the background. Credentials are stored encrypted through
 * StringCipher; if encryption or decryption fails, the error is logged, a toast is shown and the
 * logout activity is started. Changing the mobile-upload setting also posts an On3GDataSet event
 * on the default EventBus.
 */
package com.lanvevel.android.fishfigure.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.crypto.CipherMode;
import com.lanvevel.android.crypto.StringCipher;
import com.lanvevel.android.crypto.error.CryptoException;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.HomeActivity;
import com.lanvevel.android.fishfigure.models.events.On3GDataSet;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.specie.Specie;

import de.greenrobot.event.EventBus;

public class PreferenceStore {

    private static final String TAG = PreferenceStore.class.getSimpleName();
    private static final String USER_EMAIL = "user_email";

    private static final String KEY_CREDENTIALS = "key_credentials";

    private static final String TOKEN_SENT = "sentTokenToServer";
    private static final String LOAD_FISHERIES_FAILED = "loadFisheriesFailed";
    private static final String LAST_MANUALLY_SELECTED_FISHERY = "last_manually_selected_fishery";

    private final Context context;

    /**
     * Because this field is public, callers can read or write keys directly and bypass the typed
     * accessors.
     */
    public final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final String getUserToken() {
        // Returns an empty string when no token has been stored.
        return prefs.getString(getResourceString(R.string.ff_prefs_user_token), "");
    }

    public final void setUserToken(String value) {
        prefs.edit()
            .putString(getResourceString(R.string.ff_prefs_user_token), value)
            .apply();
    }

    public final String getUserEmail() {
        return prefs.getString(USER_EMAIL, "");
    }

    public final void setUserEmail(String value) {
        prefs.edit().putString(USER_EMAIL, value).apply();
    }

    public final String getCredentials() {
        String credentials;

        try {
            // The stored text is decrypted on every call. If decryption fails, the method starts
            // the logout flow and returns an empty string instead of throwing.
            credentials = StringCipher.transform(context, prefs.getString(KEY_CREDENTIALS, ""), CipherMode.DECRYPT);
        }
        catch (CryptoException exception) {
            ErrorLogger.logError(exception, TAG, null);

            Toast.makeText(context, R.string.ff_toast_credentials_error, Toast.LENGTH_LONG).show();
            context.startActivity(HomeActivity.createLogoutIntent(context));

            credentials = "";
        }

        return credentials;
    }

    public final void setCredentials(String value) {
        try {
            // Nothing is written if encryption fails, so any previously stored credentials stay in
            // place while the logout activity starts.
            prefs.edit().putString(KEY_CREDENTIALS, StringCipher.transform(context, value, CipherMode.ENCRYPT)).apply();
        }
        catch (CryptoException exception) {
            ErrorLogger.logError(exception, TAG, null);

            Toast.makeText(context, R.string.ff_toast_credentials_error, Toast.LENGTH_LONG).show();
            context.startActivity(HomeActivity.createLogoutIntent(context));
        }
    }

    public final void setTutorialCompleted(boolean value) {
        prefs.edit()
            .putBoolean(getResourceString(R.string.ff_prefs_tutorial_completed), value)
            .apply();
    }

    public final TextScale getTextScale() {
        // valueOf throws IllegalArgumentException if the stored text is not an exact TextScale
        // name. NORMAL is used only when the key is absent.
        return TextScale.valueOf(prefs.getString(
            getResourceString(R.string.ff_prefs_text_scale),
            TextScale.NORMAL.name()
        ));
    }

    @SuppressLint("CommitPrefEdits")
    public final void setTextScale(TextScale value) {
        // Unlike the apply-based setters, this uses commit, so the value is written to disk before
        // the method returns. Its boolean result is ignored.
        prefs.edit()
            .putString(getResourceString(R.string.ff_prefs_text_scale), value.name())
            .commit();
    }

    public final boolean isUploadOverMobile() {
        // Falls back to the boolean resource default until the user has made a choice.
        return prefs.getBoolean(
            getResourceString(R.string.ff_prefs_upload_over_mobile),
            context.getResources().getBoolean(R.bool.ff_prefs_upload_over_mobile_default)
        );
    }

    public final void setUploadOverMobile(boolean value) {
        prefs.edit()
            .putBoolean(getResourceString(R.string.ff_prefs_upload_over_mobile), value)
            .apply();

        // The event is posted after the in-memory update, so subscribers that call
        // isUploadOverMobile see the new value.
        EventBus.getDefault().post(new On3GDataSet(value));
    }

    public final void setLastSelectedSpecie(Specie value) {
        prefs.edit()
            .putLong(getResourceString(R.string.ff_prefs_last_selected_specie), value.getRemoteId())
            .apply();
    }

    public final Fishery getLastSelectedFishery() {
        // A missing key is read as id 0 and passed to Fishery.loadRemote unchanged.
        return Fishery.loadRemote(Fishery.class, prefs.getLong(getResourceString(R.string.ff_prefs_last_selected_fishery), 0));
    }

    public final void setLastSelectedFishery(Fishery value) {
        prefs.edit()
            .putLong(getResourceString(R.string.ff_prefs_last_selected_fishery), value.getRemoteId())
            .apply();

        // Choosing a stored fishery clears any manually entered fishery. putString with null
        // removes that key, so getLastManuallySelectedFishery then returns null.
        setLastManuallySelectedFishery(null);
    }

    public final void setLastManuallySelectedFishery(String value) {
        prefs.edit()
            .putString(LAST_MANUALLY_SELECTED_FISHERY, value)
            .apply();
    }

    public final String getLastManuallySelectedFishery() {
        return prefs.getString(LAST_MANUALLY_SELECTED_FISHERY, null);
    }

    public final void setLastSelectedRegion(Region value) {
        prefs.edit()
            .putLong(getResourceString(R.string.ff_prefs_last_selected_location), value.getRemoteId())
            .apply();
    }

    public final void setSentTokenToServer(boolean value) {
        prefs.edit()
            .putBoolean(TOKEN_SENT, value)
            .apply();
    }

    /**
     * Removes every key in these preferences, including the token, the credentials and the
     * text-scale setting.
     */
    public final void clear() {
        prefs.edit()
            .clear()
            .apply();
    }

    public final String getResourceString(int resource) {
        return context.getResources().getString(resource);
    }

    public final void setManualFishery(boolean value) {
        prefs.edit().putBoolean("manual_fishery", value).apply();
    }

    public final void setLoadFisheriesFailed(boolean value) {
        prefs.edit().putBoolean(LOAD_FISHERIES_FAILED, value).apply();
    }
}
