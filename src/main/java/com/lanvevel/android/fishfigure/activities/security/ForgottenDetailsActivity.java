/*
 * Lets a user ask for a password reset by email. A tap on the recover button clears any old error,
 * checks the typed address, locks the form through setLoading and hands a PasswordResetTask to
 * runWhenBound. Once the server is ready, that task posts the reset request with a
 * PasswordResetCallback. onPasswordResetSuccess, showError and stopLoading are package-private, so
 * other classes in this package can report the outcome back to the screen. The options menu opens
 * the font size screen.
 */
package com.lanvevel.android.fishfigure.activities.security;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.activities.security.credentials.Credentials;
import com.lanvevel.android.fishfigure.activities.settings.FontSizeActivity;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.views.button.ScalableButton;

public class ForgottenDetailsActivity extends BaseServiceActivity {

    @Bind(R.id.ff_forgotten_details_container)
    protected DisableableLinearLayout contentView;

    @Bind(R.id.ff_forgotten_details_text_email)
    protected TextView emailTextView;

    @Bind(R.id.ff_forgotten_details_error_text)
    protected TextView errorTextView;

    @Bind(R.id.ff_forgotten_details_button_recover)
    protected ScalableButton recoverButton;

    // Tells the user that the reset mail went out; closes the screen on "OK".
    void onPasswordResetSuccess() {
        new AlertDialog.Builder(this)
                .setMessage("An email has been sent to the address provided. Please follow the instructions to reset your password.")
                .setTitle(getString(R.string.ff_forgotten_details_success))
                .setPositiveButton("OK", new SuccessDialogClickListener(this))
                .create()
                .show();
    }

    /**
     * Replaces whatever error is shown but does not unlock the form; stopLoading does that
     * separately.
     */
    void showError(String message) {
        errorTextView.setText(message);
    }

    void stopLoading() {
        setLoading(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_activity_forgotten_details);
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

    @OnClick(R.id.ff_forgotten_details_button_recover)
    protected void onRecoverButtonTapped(Button button) {
        // Clearing first means a stale error never stays beside a new validation result or
        // request.
        errorTextView.setText("");

        final Credentials credentials = new Credentials(emailTextView.getText().toString());

        try {
            // The order of checks decides which message shows: an empty address reports
            // ff_validation_email_empty, otherwise any text without an '@' reports
            // ff_validation_email_incorrect. For example "user" fails the second check, while
            // "a@b" and even "@" pass.
            if (TextUtils.isEmpty(credentials.email)) {
                throw new ValidationException(R.string.ff_validation_email_empty);
            }

            if (credentials.email.indexOf('@') == -1) {
                throw new ValidationException(R.string.ff_validation_email_incorrect);
            }

            // The form is locked only after validation passes, so a rejected address leaves the
            // fields editable.
            setLoading(true);

            runWhenBound(new PasswordResetTask(this, credentials));

        } catch (ValidationException e) {
            // ValidationException carries a string resource id, which setText resolves to the
            // message text.
            errorTextView.setText(e.messageId);
        }
    }

    /**
     * Disables the container and switches the button's loading state together; passing false
     * restores both.
     */
    final void setLoading(boolean loading) {
        boolean enabled = !loading;

        contentView.setEnabled(enabled);
        recoverButton.setLoadingState(loading);
    }

    /**
     * Holds the activity and the checked credentials until onServerReady supplies the API and a
     * request handle.
     */
    static final class PasswordResetTask extends ServiceCallbackAdapter {
        final Credentials credentials;
        final ForgottenDetailsActivity activity;

        PasswordResetTask(ForgottenDetailsActivity activity, Credentials credentials) {
            super(activity);
            this.activity = activity;
            this.credentials = credentials;
        }

        @Override
        public final void onServerReady(FishFigureApi api, ServerRequestHandle handle) {
            api.postPasswordReset(this.credentials.email, new PasswordResetCallback(handle, api, this.activity, this.credentials));
        }
    }

    /**
     * Calls finish() once the user acknowledges that the mail was sent, ending this screen.
     */
    static final class SuccessDialogClickListener implements DialogInterface.OnClickListener {
        final ForgottenDetailsActivity activity;

        SuccessDialogClickListener(ForgottenDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            this.activity.finish();
        }
    }
}
