/*
 * Walks a new account through the app's own screens, each built from the intent the previous
 * screen started, so every hand-off from login through register, profile and tutorial to Home is
 * exercised. Clicks go through a helper that idles the main looper afterwards, so dialogs and
 * started activities posted by a click exist before the next step reads them. Pickers are answered
 * as a user would answer them: the title by list item, the date through the shown
 * DatePickerDialog, the region through a real location picker whose result is fed back, and the
 * picture as a temp file returned to the chooser. The final checks read local state and the
 * profile as the stub server stored it. The other tests cover a taken email, a missing title and
 * both outcomes of a password reset.
 */
package com.lanvevel.android.fishfigure.activities.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvevel.android.common.lib.fragments.DatePickerDialogFragment;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.activities.HomeActivity;
import com.lanvevel.android.fishfigure.activities.selection.LocationSelectionActivity;
import com.lanvevel.android.fishfigure.activities.tutorials.TutorialActivity;
import com.lanvevel.android.fishfigure.adapters.items.TutorialPage;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * A new user from the login screen: registering, creating the profile, the tutorial and its
 * upload notice; and the forgotten-password screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    /** A 2x2 PNG. */
    private static final byte[] PICTURE = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAE0lEQVR4nGOQy98BRAx63XZABAAgJAR50pSBIQAAAABJRU5ErkJggg==", 0);

    /**
     * The stub server for the running test. Some tests read its request log to prove that nothing
     * was sent.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        TestSupport.forgetDefaultEventBus();
        server = TestSupport.startServer();
        TestSupport.bindService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() throws Exception {
        TestSupport.stopServer(server);
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void newUserRegistersCreatesProfilePassesTutorialAndReachesHome() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The values typed here must carry over, since the register screen is built from the
        // intent login started and has to show the same email.
        login.emailTextView.setText("ada@catchlog.test");
        login.passwordTextView.setText("rod-and-line");
        click(login.findViewById(R.id.ff_login_button_register));

        // TestSupport.startedActivity(login) gives the intent the login screen started, so the
        // register screen receives exactly the extras login put in it.
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                TestSupport.startedActivity(login)).setup().get();
        assertEquals("ada@catchlog.test", register.emailTextView.getText().toString());
        // Only the confirmation and the terms are left to fill in, because the password came with
        // the intent.
        register.confirmPasswordTextView.setText("rod-and-line");
        register.termsCheckbox.setChecked(true);
        click(register.registerButton);

        // The picture is picked before the screen turns, and still uploaded.
        final ActivityController<CreateProfileActivity> profileScreen = Robolectric.buildActivity(
                CreateProfileActivity.class, TestSupport.startedActivity(register)).setup();
        pickPicture(profileScreen.get());
        // recreate() destroys and rebuilds the screen as a rotation would. The picture picked
        // before it must survive, which the media check at the end confirms.
        final CreateProfileActivity profile = profileScreen.recreate().get();
        profile.viewFirstNameEdit.setText("Ada");
        profile.viewSurnameEdit.setText("Angler");
        click(profile.viewTitleButton);
        // Item 1 of the title list, which the server check below expects to arrive as "Mrs".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The month is zero-based, as DatePickerDialog takes it, so 0 is the first month and
        // reaches the server as 01.
        pickDateOfBirth(profile, 1990, 0, 15);
        pickRegion(profile, "United Kingdom", "England");
        click(profile.viewCompleteButton);

        final TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class,
                TestSupport.startedActivity(profile)).setup().get();
        final ViewPager pager = (ViewPager) tutorial.findViewById(R.id.ff_tutorial_pager);
        // There is one pager page for each TutorialPage constant.
        final int pages = pager.getAdapter().getCount();
        assertEquals(TutorialPage.values().length, pages);
        // Starting at page 1 and pressing next pages - 1 times moves from the first page to the
        // last; with 4 pages, three presses reach index 3.
        for (int page = 1; page < pages; page++) {
            shadowOf(tutorial).clickMenuItem(R.id.ff_menu_tutorial_next);
        }
        // Back on the last page steps one page back, to pages - 2, instead of leaving. Then next
        // returns to the last page, where finish ends the tutorial.
        tutorial.onBackPressed();
        assertEquals(pages - 2, pager.getCurrentItem());
        shadowOf(tutorial).clickMenuItem(R.id.ff_menu_tutorial_next);
        shadowOf(tutorial).clickMenuItem(R.id.ff_menu_tutorial_finish);

        // Finishing the tutorial shows the upload notice. Its option and then its positive button
        // lead on to Home.
        final Dialog notice = ShadowDialog.getLatestDialog();
        click(notice.findViewById(R.id.ff_data_upload_notice_option));
        click(((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(HomeActivity.class.getName(),
                TestSupport.startedActivity(tutorial).getComponent().getClassName());
        final PreferenceStore preferences = new PreferenceStore(RuntimeEnvironment.getApplication());
        // With the notice's option clicked, upload over mobile stays off.
        assertFalse(preferences.isUploadOverMobile());
        // The tutorial flag is read under its resource key with a default of false, so a missing
        // key fails the check.
        assertTrue(preferences.prefs.getBoolean(preferences.getResourceString(R.string.ff_prefs_tutorial_completed), false));

        // The app keeps the new user, logged in, with the profile as the server stored it.
        final User user = User.getLoggedInUser(RuntimeEnvironment.getApplication());
        assertEquals("ada@catchlog.test", user.getEmail());
        assertEquals("Ada Angler", user.getUserProfile().getName());
        assertEquals("England", user.getUserProfile().getRegion().getName());
        // Logs in directly against the server with the new credentials, so the profile is read as
        // the server stored it and not from local rows.
        final JsonObject stored = TestSupport.call("POST",
                "/login?username=ada@catchlog.test&password=rod-and-line", null, null)
                .getAsJsonObject("user").getAsJsonObject("profile");
        assertEquals("Ada Angler", stored.get("name").getAsString());
        assertEquals("Mrs", stored.get("title").getAsString());
        assertEquals("1990-01-15", stored.get("dob").getAsString());
        // The region picked in the location picker reaches the server as id 2.
        assertEquals(2, stored.get("region_id").getAsLong());
        // The profile holds a media object only if the picture picked before the recreate was
        // uploaded.
        assertTrue(stored.get("media").isJsonObject());
    }

    @Test
    public void takenEmailStopsAtRegisterWithItsMessage() {
        // A hand-made intent carries the email and password extras as login would. The email is
        // the demo account's, which the server already holds.
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent()
                .putExtra("email", TestSupport.DEMO_EMAIL).putExtra("password", "another")).setup().get();
        register.confirmPasswordTextView.setText("another");
        register.termsCheckbox.setChecked(true);
        click(register.registerButton);

        final String failed = register.getString(R.string.ff_validation_register_failed);
        // The refusal arrives asynchronously, so the test polls the error label rather than
        // reading it once.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failed.equals(register.errorTextView.getText().toString());
            }
        });
        // touchLocked is false again, so the form takes input, and no next screen was started.
        assertFalse(register.touchLocked);
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void profileWithoutTitleShowsItsMessage() {
        // createIntent supplies the account's email and password. Only a first name is entered,
        // and no title is picked.
        final CreateProfileActivity profile = Robolectric.buildActivity(CreateProfileActivity.class,
                CreateProfileActivity.createIntent(RuntimeEnvironment.getApplication(), "bo@catchlog.test", "pw"))
                .setup().get();
        profile.viewFirstNameEdit.setText("Bo");
        click(profile.viewCompleteButton);

        // The missing title is reported in a dialog before anything is sent, so the request log
        // stays empty.
        assertEquals(profile.getString(R.string.ff_dialog_missing_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void passwordResetForAKnownEmailConfirmsThenCloses() {
        final ForgottenDetailsActivity forgotten = requestReset(TestSupport.DEMO_EMAIL);
        // The server's reply arrives asynchronously, so the test waits for the confirmation dialog
        // to appear.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        // Confirming the dialog closes the screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(forgotten.isFinishing());
    }

    @Test
    public void passwordResetForAnUnknownEmailShowsItsMessageAndFreesTheForm() {
        final ForgottenDetailsActivity forgotten = requestReset("nobody@catchlog.test");
        final String invalid = forgotten.getString(R.string.ff_forgotten_details_error_invalid_email);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return invalid.equals(forgotten.errorTextView.getText().toString());
            }
        });
        // After the error the content view is enabled again, so the user can correct the email and
        // retry.
        assertTrue(forgotten.contentView.isEnabled());
        assertFalse(forgotten.isFinishing());
    }

    private static ForgottenDetailsActivity requestReset(final String email) {
        final ForgottenDetailsActivity forgotten = Robolectric.buildActivity(ForgottenDetailsActivity.class).setup().get();
        forgotten.emailTextView.setText(email);
        click(forgotten.recoverButton);
        // Right after the click, and before any reply, the form is disabled while the request is
        // out.
        assertFalse(forgotten.contentView.isEnabled());
        return forgotten;
    }

    private static void pickDateOfBirth(final CreateProfileActivity profile, final int year, final int month, final int day) {
        click(profile.viewDobEntry);
        // The picker is the DatePickerDialogFragment found by its TAG, and its dialog is driven
        // directly.
        final DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) profile.getSupportFragmentManager()
                .findFragmentByTag(DatePickerDialogFragment.TAG)).getDialog();
        picker.updateDate(year, month, day);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // A non-null date shows that the positive button wrote the pick into the profile being
        // edited.
        assertNotNull(profile.userProfile.getDateOfBirth());
    }

    /**
     * Picks the region in the app's location picker, as the user does: the country, then the
     * region.
     */
    private static void pickRegion(final CreateProfileActivity profile, final String country, final String region) {
        click(profile.viewLocationEntry);
        // The intent the profile screen started is used twice: to build the picker, and to route
        // the picker's result back to the matching request.
        final Intent request = TestSupport.startedActivity(profile);
        final LocationSelectionActivity picker = Robolectric.buildActivity(LocationSelectionActivity.class, request)
                .setup().get();
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.ff_location_selection_items);
        clickRow(list, country);
        clickRow(list, region);
        assertTrue(picker.isFinishing());
        // The picker finishes itself after the region row. Its result code and intent are handed
        // to the profile as onActivityResult would receive them.
        shadowOf(profile).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Answers the picture chooser with a picture file.
     */
    private static void pickPicture(final CreateProfileActivity profile) throws Exception {
        click(profile.viewPictureButton);
        final Intent chooser = TestSupport.startedActivity(profile);
        // A temp file deleted when the JVM exits. Its file Uri is returned to the chooser request
        // with RESULT_OK.
        final File file = File.createTempFile("pick", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), PICTURE);
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Waits until the list shows a row with the text, then clicks that row.
     */
    private static void clickRow(final RecyclerView list, final String text) {
        // A one-element array lets the anonymous Callable keep the found row, since a local
        // captured by it must be final.
        final View[] row = new View[1];
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only rows the list has laid out are searched, so the wait repeats until the row
                // is bound. The loop stops at the first match.
                for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                    if (hasText(list.getChildAt(i), text)) {
                        row[0] = list.getChildAt(i);
                    }
                }
                return row[0] != null;
            }
        });
        click(row[0]);
    }

    /**
     * Clicks the view, then lets the main looper run what the click posted.
     */
    private static void click(final View view) {
        view.performClick();
        // idle() runs what is already posted to the main looper, so any dialog or started activity
        // from the click exists when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the view tree depth-first and is true for the first TextView whose whole text
     * equals the given text, not merely contains it.
     */
    private static boolean hasText(final View view, final String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
