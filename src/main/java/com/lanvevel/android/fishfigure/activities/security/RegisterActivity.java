/*
 * Collects an email, password, confirmation and terms consent, checks them locally, then asks the
 * server to validate the new user before profile creation. The tap handler validates in a fixed
 * order and shows only the first failure in errorTextView. It then locks the screen and waits for
 * the service binding before calling the API with a RegistrationValidationCallback. showForm later
 * reads stage to either open CreateProfileActivity with the entered email and password or show the
 * generic registration failure. Extras in the starting intent prefill the email and password once.
 */
package com.lanvevel.android.fishfigure.activities.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanvevel.android.common.lib.validation.ValidationException;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.activities.security.credentials.Credentials;
import com.lanvevel.android.fishfigure.activities.settings.FontSizeActivity;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.views.button.ScalableButton;

public class RegisterActivity extends BaseServiceActivity {

   @Bind(R.id.ff_register_text_email)
   protected TextView emailTextView;

   @Bind(R.id.ff_register_text_password)
   protected TextView passwordTextView;

   @Bind(R.id.ff_register_text_confirm)
   protected TextView confirmPasswordTextView;

   @Bind(R.id.ff_register_checkbox)
   protected CheckBox termsCheckbox;

   @Bind(R.id.ff_register_terms)
   protected TextView termsText;

   @Bind(R.id.ff_register_text_error)
   protected TextView errorTextView;

   @Bind(R.id.ff_register_container)
   protected View contentView;

   @Bind(R.id.ff_register_button)
   protected ScalableButton registerButton;

   /**
    * Form stages: the basics (email, password, terms) until the server accepts the user, then
    * the complete profile.
    */
   static final int STAGE_BASICS = 0;
   static final int STAGE_COMPLETE = 1;

   /**
    * Replaced on every tap, so it holds the latest input; navigateToCreateProfile reads it later.
    */
   Credentials credentials;

   /**
    * Package-visible and read by showForm, which shows the failure message unless it equals
    * STAGE_COMPLETE.
    */
   int stage = STAGE_BASICS;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.ff_activity_register);

      // Render the terms text as HTML with clickable links
      termsText.setText(Html.fromHtml(getString(R.string.ff_register_tcs_confirmation)));
      // Without the link movement method the links in the terms text would render but not respond
      // to taps.
      termsText.setMovementMethod(LinkMovementMethod.getInstance());
   }

   @Override
   protected void onStart() {
      super.onStart();
      // The extras fill the fields once, so a later start keeps the user's edits.
      if (getIntent().hasExtra("email")) {
         this.emailTextView.setText(getIntent().getStringExtra("email"));
         getIntent().removeExtra("email");
      }

      if (getIntent().hasExtra("password")) {
         this.passwordTextView.setText(getIntent().getStringExtra("password"));
         getIntent().removeExtra("password");
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.font_size, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean consumed;

      switch (item.getItemId()) {
         case R.id.ff_menu_font_sizes:
            // The tap is consumed here so the base class does not handle the font size item as
            // well.
            startActivity(new Intent(this, FontSizeActivity.class));
            consumed = true;
            break;
         default:
            consumed = super.onOptionsItemSelected(item);
            break;
      }

      return consumed;
   }

   @OnClick(R.id.ff_register_button)
   protected void onRegisterButtonTapped(Button sender) {
      // The old error is cleared first so a passing attempt leaves no stale message.
      errorTextView.setText("");

      // Create a credentials value object holding the user input
      this.credentials = new Credentials(
            emailTextView.getText().toString(),
            passwordTextView.getText().toString(),
            confirmPasswordTextView.getText().toString());

      // Check the credentials
      try {
         final Credentials credentials = this.credentials;
         // Checks stop at the first failure. With "user@x", password "a" and confirmation "b",
         // both email checks pass and the mismatch message is shown. An email with no '@', such as
         // "userx", fails before the password is looked at.
         if (TextUtils.isEmpty(credentials.email)) {
            throw new ValidationException(R.string.ff_validation_email_empty);
         }
         if (credentials.email.indexOf('@') == -1) {
            throw new ValidationException(R.string.ff_validation_email_incorrect);
         }
         if (TextUtils.isEmpty(credentials.password)) {
            throw new ValidationException(R.string.ff_validation_password_empty);
         }
         if (!credentials.password.equals(credentials.confirmPassword)) {
            throw new ValidationException(R.string.ff_validation_password_match);
         }
      } catch (final ValidationException ex) {
         errorTextView.setText(ex.messageId);
         return;
      }

      // The terms box is checked only after the fields pass, so its message never hides a field
      // error.
      if (!termsCheckbox.isChecked()) {
         errorTextView.setText(getString(R.string.ff_validation_terms));
         return;
      }

      // Loading is switched on before the wait for the service, so the content view stays disabled
      // while the check is pending.
      setLoading(true);

      this.runWhenBound(new ServiceCallbackAdapter(this) {
         @Override
         public final void onServerReady(final FishFigureApi api, final ServerRequestHandle handle) {
            // The user is built with the email and the local credentials.
            final User user = new User();
            user.setEmail(credentials.email);
            user.setLocalCredentials(credentials);
            api.validateUserForRegistration(user, new RegistrationValidationCallback(handle, api, RegisterActivity.this, user));
         }
      });
   }

   /**
    * Shows the form of the current stage: the profile form once the user is valid, else the
    * basics again with the failure message.
    */
   void showForm() {
      // Loading is stopped before either branch runs.
      stopLoading();
      if (stage == STAGE_COMPLETE) {
         navigateToCreateProfile();
      } else {
         showRegistrationFailed();
      }
   }

   void navigateToCreateProfile() {
      startActivity(CreateProfileActivity.createIntent(this, credentials.email, credentials.password));
   }

   void showRegistrationFailed() {
      errorTextView.setText(R.string.ff_validation_register_failed);
   }

   void stopLoading() {
      setLoading(false);
   }

   final void setLoading(final boolean loading) {
      // touchLocked, the content view and the button's loading state are toggled together, so
      // setLoading(false) undoes exactly what setLoading(true) set.
      touchLocked = loading;
      contentView.setEnabled(!loading);
      registerButton.setLoadingState(loading);
   }
}
