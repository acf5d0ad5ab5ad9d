/*
 * Signs a user in with email and password. A tap on the login button validates both fields, locks
 * the screen and queues a LoginTask, which calls api.login with a LoginCallback once the server is
 * ready. onLoginSuccess, onLoginFailed and stopLoading are package-private entry points for
 * reporting the outcome. On success a SyncTask is queued against the BackgroundSync made in
 * onCreate, then HomeActivity is started and this screen finishes. onResume shows a connection
 * warning while the device has no network, and other taps lead to registration, password recovery
 * or font sizes.
 */
package com.lanvevel.android.fishfigure.activities.security;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanvevel.android.common.lib.validation.ValidationException;
import com.lanvevel.android.common.lib.views.DisableableLinearLayout;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.HomeActivity;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.activities.photo.BackgroundSync;
import com.lanvevel.android.fishfigure.activities.security.credentials.Credentials;
import com.lanvevel.android.fishfigure.activities.settings.FontSizeActivity;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.views.button.ScalableButton;

public class LoginActivity extends BaseServiceActivity {

    @Bind(R.id.ff_login_container)
    protected DisableableLinearLayout contentView;

    @Bind(R.id.ff_login_text_email)
    protected TextView emailTextView;

    @Bind(R.id.ff_login_text_password)
    protected TextView passwordTextView;

    @Bind(R.id.ff_login_error_text)
    protected TextView errorTextView;

    @Bind(R.id.ff_login_button_login)
    protected ScalableButton loginButton;

    /**
     * Read by SyncTask when the server is ready; it stays null until onCreate runs.
     */
    BackgroundSync backgroundSync;

    // Starts a background sync, remembers the login and moves on to the home screen.
    void onLoginSuccess() {
        // The steps run in this order: queue the sync, clear loading, mark the tutorial done,
        // open home, finish. The sync itself waits for the service binding.
        runWhenBound(new SyncTask(this));
        setLoading(false);
        new PreferenceStore(this).setTutorialCompleted(true);
        startActivity(HomeActivity.createIntent(this));
        finish();
    }

    /**
     * Unlocks the form and shows the generic login-failure message, leaving the typed fields as
     * they are.
     */
    void onLoginFailed() {
        setLoading(false);
        errorTextView.setText(R.string.ff_validation_login_fail);
    }

    void stopLoading() {
        setLoading(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The background sync is created before any login can succeed, because SyncTask calls
        // sync on it.
        backgroundSync = new BackgroundSync(this);
        setContentView(R.layout.ff_activity_login);
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean connected = false;
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnectedOrConnecting.
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            connected=true;
        }
        // When offline, the connection message always overwrites the error line. When online, only
        // that connection message is cleared, so a validation or login error shown before the
        // pause survives onResume. For example ff_validation_login_fail stays, while
        // ff_login_connection_required is removed.
        if (!connected) {
            errorTextView.setText(R.string.ff_login_connection_required);
        } else if (errorTextView.getText().length() > 0 && errorTextView.getText()
                .equals(getString(R.string.ff_login_connection_required))) {
            errorTextView.setText("");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.font_size, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.ff_menu_font_sizes:
                startActivity(new Intent(this, FontSizeActivity.class));
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @OnClick(R.id.ff_login_button_register)
    protected void onRegisterButtonTap(Button button) {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);

        // Only non-empty values become the "email" and "password" extras, so the started activity
        // gets no extra at all for a blank field rather than an empty string.
        if (!TextUtils.isEmpty(emailTextView.getText().toString()))
            intent.putExtra("email", emailTextView.getText().toString());

        if (!TextUtils.isEmpty(passwordTextView.getText().toString()))
            intent.putExtra("password", passwordTextView.getText().toString());

        startActivity(intent);
    }

    @OnClick(R.id.ff_login_button_login)
    protected void onLoginButtonTap(Button button) {
        errorTextView.setText("");

        final Credentials credentials = new Credentials(
                emailTextView.getText().toString(), passwordTextView.getText().toString());

        try {
            // Checks run in the order email empty, email without '@', then password empty, and the
            // first failure wins: an empty email with an empty password reports only
            // ff_validation_email_empty.
            if (TextUtils.isEmpty(credentials.email)) {
                throw new ValidationException(R.string.ff_validation_email_empty);
            }

            if (credentials.email.indexOf('@') == -1) {
                throw new ValidationException(R.string.ff_validation_email_incorrect);
            }

            if (TextUtils.isEmpty(credentials.password)) {
                throw new ValidationException(R.string.ff_validation_password_empty);
            }

            // Locking happens only after all checks pass, so a validation error never leaves the
            // screen stuck in loading.
            setLoading(true);

            runWhenBound(new LoginTask(this, credentials));

        } catch (ValidationException e) {
            errorTextView.setText(e.messageId);
        }
    }

    @OnClick(R.id.ff_login_text_forgotten_details)
    protected void onForgottenDetailsButtonTap(TextView button) {
        startActivity(new Intent(this, ForgottenDetailsActivity.class));
    }

    /**
     * Besides disabling the container and switching the button's loading state, this sets the
     * inherited touchLocked flag, so all three always change together and setLoading(false)
     * releases them all.
     */
    final void setLoading(boolean loading) {
        touchLocked = loading;

        boolean enabled = !loading;

        contentView.setEnabled(enabled);
        loginButton.setLoadingState(loading);
    }

    /**
     * Keeps the credentials captured as strings at tap time, so edits made to the fields while the
     * request is queued do not change what is sent.
     */
    static final class LoginTask extends ServiceCallbackAdapter {
        final Credentials credentials;
        final LoginActivity activity;

        LoginTask(LoginActivity activity, Credentials credentials) {
            super(activity);
            this.activity = activity;
            this.credentials = credentials;
        }

        @Override
        public final void onServerReady(FishFigureApi api, ServerRequestHandle handle) {
            // The handle and api are passed on to LoginCallback together with the activity and the
            // credentials.
            api.login(this.credentials.email, this.credentials.password, new LoginCallback(handle, api, this.activity, this.credentials));
        }
    }

    /**
     * Starts the background sync once the service is bound.
     */
    static final class SyncTask extends ServiceCallbackAdapter {
        final LoginActivity activity;

        SyncTask(LoginActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public final void onServerReady(FishFigureApi api, ServerRequestHandle handle) {
            // The background sync must already exist. It is created in onCreate.
            activity.backgroundSync.sync(api,handle);
        }
    }
}
