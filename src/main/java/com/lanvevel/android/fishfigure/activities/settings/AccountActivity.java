/*
 * Account screen that fills the logged-in user's statistics, name, region, unit and profile
 * picture on every onResume, and offers edit and sign-out actions. Sign-out asks for confirmation
 * unless the bound service reports idle, then locks the screen with setLoading(true) and sends the
 * logout request through runWhenBound once the server is ready. onSignOutFinished reverses the
 * lock when the request ends.
 */
package com.lanvevel.android.fishfigure.activities.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.helpers.LogbookStats;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.models.user.UserProfile;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.views.button.ScalableButton;
import com.lanvevel.android.fishfigure.views.entry.EntryView;

/**
 * Displays account preferences; user statistics and profile data allowing editing where
 * appropriate, and offering to logout the user.
 */
public class AccountActivity extends BaseServiceActivity {

  @Bind(R.id.ff_account_name_text)
  protected TextView viewName;

  @Bind(R.id.ff_account_location_text)
  protected TextView viewLocation;

  @Bind(R.id.ff_account_unit_entry)
  protected EntryView viewUnit;

  @Bind(R.id.ff_account_profile_image)
  protected ImageView viewProfileImage;

  @Bind(R.id.ff_account_signout_button)
  protected ScalableButton viewSignoutButton;

  /**
   * Both containers are enabled or disabled together by setLoading.
   */
  @Bind({R.id.ff_account_header_container, R.id.ff_account_body_container})
  protected ViewGroup[] viewContainers;

  /**
   * The order of these ids sets the array indices that the switch in onResume maps to titles and
   * values.
   */
  @Bind({
      R.id.ff_account_stat_total_catches,
      R.id.ff_account_stat_species_caught,
      R.id.ff_account_stat_total_weight
  })
  protected ViewGroup[] viewStatContainers;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ff_activity_account);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Update user details
    final User user = User.getLoggedInUser(this);
    final UserProfile profile = user.getUserProfile();
    // LogbookStats supplies the logbook count, species count and total weight shown below.
    final LogbookStats stats = new LogbookStats(user);
    // Each stat container holds a title view and a text view with the same ids, filled according
    // to its index.
    for (int i = 0; i < viewStatContainers.length; ++i) {

      final TextView titleView = (TextView)
          viewStatContainers[i].findViewById(R.id.ff_account_stat_item_title);
      final TextView textView = (TextView)
          viewStatContainers[i].findViewById(R.id.ff_account_stat_item_text);

      switch (i) {
        case 0:
          titleView.setText(R.string.ff_account_total_catches);
          textView.setText(Integer.toString(stats.logbookCount));
          break;
        case 1:
          titleView.setText(R.string.ff_account_species_caught);
          textView.setText(Integer.toString(stats.speciesCount));
          break;
        case 2:
          titleView.setText(R.string.ff_account_total_weight);
          // Unlike the two counts, the weight is formatted through the unit chosen in the user's
          // profile.
          textView.setText(profile.getUnit().getFormattedWeight(
              this, stats.totalWeight, false, true
          ));
          break;
        // Reached only if viewStatContainers gains a fourth id without a matching case.
        default:
          throw new IllegalStateException("Unknown view index: 3");
      }
    }

    viewName.setText(profile.getName());
    // A meta region shows only the country name; otherwise region and country are combined through
    // the ff_account_location format string.
    viewLocation.setText(profile.getRegion().isMeta()
        ? profile.getRegion().getCountry().getName()
        : getString(R.string.ff_account_location,
            profile.getRegion().getName(),
            profile.getRegion().getCountry().getName()
          )
    );
    viewUnit.setEntry(profile.getUnit().getDisplayRes());

    // The picture is loaded only when the profile has media with an absolute URL; otherwise the
    // image view keeps whatever it showed before.
    if (profile.getMedia() != null && profile.getMedia().getAbsoluteUrl() != null) {
      final RequestCreator request = Picasso.with(this)
          .load(profile.getMedia().getAbsoluteUrl());
      // fit scales the image to the view's measured size and centerCrop fills the view, cropping
      // the overflow; null means no completion callback.
      request.fit();
      request.centerCrop()
          .into(viewProfileImage, null);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {

    // Inflates the edit menu, whose ff_menu_edit item opens AccountEditActivity.
    getMenuInflater().inflate(R.menu.edit, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem menuItem) {

    // Only the edit item is handled here; any other item goes to the superclass and its answer is
    // returned.
    boolean isHandled = true;
    switch (menuItem.getItemId()) {
      case R.id.ff_menu_edit:
        startActivity(new Intent(this, AccountEditActivity.class));
        break;
      default:
        isHandled = super.onOptionsItemSelected(menuItem);
        break;
    }

    return isHandled;
  }

  @OnClick(R.id.ff_account_signout_button)
  protected void onSignoutClicked() {

    // Without a bound binder, or when its isIdle() returns false, the user must confirm the unsynced
    // warning before logging out.
    if (!(serviceBinder != null && serviceBinder.isIdle())) {
      new AlertDialog.Builder(this)
          .setMessage(R.string.ff_dialog_signout_unsynced)
          .setPositiveButton(R.string.ff_button_ok, new DialogInterface.OnClickListener() {
            public final void onClick(
                final DialogInterface dialogInterface, final int which
            ) {
              // Logs out before closing the dialog; Cancel has no listener, so it only closes the
              // dialog.
              logOut();
              dialogInterface.dismiss();
            }
          })
          .setNegativeButton(R.string.ff_button_cancel, null)
          .create()
          .show();
    } else {
      logOut();
    }
  }

  /**
   * Reached either directly or from the confirmation dialog's OK button.
   */
  final void logOut() {
    // The screen is locked before the request is queued, so it stays locked while waiting for the
    // service binding and the server.
    setLoading(true);
    runWhenBound(new ServiceCallbackAdapter(this) {
      @Override
      public final void onServerReady(
          final FishFigureApi api, final ServerRequestHandle requestHandle
      ){
        api.logout(new SignOutCallback(AccountActivity.this, requestHandle, api, AccountActivity.this));
      }
    });
  }

  /**
   * The sign-out request has ended, either way: the screen is usable again.
   */
  final void onSignOutFinished() {
    setLoading(false);
  }

  /**
   * Locks touch input and disables the views while signing out, or unlocks and enables them
   * again.
   */
  final void setLoading(final boolean loading) {
    // touchLocked is an inherited field; it always ends up equal to the loading flag.
    if (loading) {
      touchLocked = true;
    } else {
      touchLocked = false;
    }
    // Every container is disabled while loading and enabled again afterwards.
    for (final ViewGroup containerView : viewContainers) {
      containerView.setEnabled(!loading);
    }
    viewProfileImage.setEnabled(!loading);
    // Besides being disabled, the image is dimmed to 30 percent opacity while loading and restored
    // to full opacity after.
    viewProfileImage.setAlpha(loading ? 0.3F : 1F);
    // The sign-out button is not disabled here; it is put into its loading state instead.
    viewSignoutButton.setLoadingState(loading);
  }
}
