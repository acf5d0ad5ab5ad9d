/*
 * Robolectric tests for the settings screen and the screens its rows open, run against a stub
 * server with the sync service bound. Each test starts logged in as the demo angler, with species
 * already synced. Screens are chained by clicking a row or menu item and then building the next
 * activity from the intent the previous one started: openSettings, then row, then openAccount,
 * then openAccountEdit. The server side is checked through serverProfile, which logs in again and
 * reads the returned profile, or through the server's request log.
 */
package com.lanvevel.android.fishfigure.activities.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.activities.HomeActivity;
import com.lanvevel.android.fishfigure.activities.base.TextActivity;
import com.lanvevel.android.fishfigure.activities.base.WebViewActivity;
import com.lanvevel.android.fishfigure.activities.security.LoginActivity;
import com.lanvevel.android.fishfigure.adapters.items.SettingsItem;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.helpers.TextScale;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.models.user.UserProfile;
import com.lanvevel.android.fishfigure.services.FishFigureService;
import com.lanvevel.android.fishfigure.services.ServiceBinder;
import com.lanvevel.android.fishfigure.stubserver.StubServer;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithCheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Date;

/**
 * Settings and what its rows open, for the demo angler logged in on the login screen: the account
 * with its statistics, signing out, editing the account, the text size, the upload-over-mobile
 * switch and the pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // Every settings row on screen.
public class SettingsJobTest {

    /** A 2x2 PNG. */
    private static final byte[] PICTURE = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAE0lEQVR4nGOQy98BRAx63XZABAAgJAR50pSBIQAAAABJRU5ErkJggg==", 0);

    /**
     * Started fresh in logIn and stopped in stopServer, so no test sees another's server state;
     * its requests() log records each call as method plus path.
     */
    private StubServer server;
    /**
     * Bound sync service; isIdle() is polled to wait until queued syncs have run, and its service
     * is reached for connectivity and the sync thread.
     */
    private ServiceBinder binder;
    private Application application;

    /**
     * The event bus is cleared before anything subscribes, and the server starts before the
     * service binds and the login screen posts credentials. Waiting for at least one species means
     * the first sync has begun storing data. Clearing started activities afterwards leaves only
     * the intents a test itself causes for startedActivity and nextScreen to find.
     */
    @Before
    public void logIn() throws Exception {
        TestSupport.forgetDefaultEventBus();
        server = TestSupport.startServer();
        binder = TestSupport.bindService();
        application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                TestSupport.DEMO_EMAIL, TestSupport.DEMO_PASSWORD);
        TestSupport.waitUntil(() -> BaseModel.countAll(Specie.class) > 0);
        shadowOf(application).clearNextStartedActivities();
    }

    /**
     * The bus is cleared here as well as in logIn, so subscribers from this test's activities do
     * not outlive it.
     */
    @After
    public void stopServer() throws Exception {
        TestSupport.stopServer(server);
        TestSupport.forgetDefaultEventBus();
    }

    /**
     * Three logbooks over two species give the expected statistics: 3 catches, 2 distinct species,
     * and 2.5 + 1.25 + 4 = 7.75 kg, shown in kg because the profile unit is metric.
     */
    @Test
    public void accountShowsTheStoredProfileAndTheStatisticsOfStoredLogbooks() {
        final User user = User.getLoggedInUser(application);
        // store looks species up by remote id 1 and 2, so species 2 must have arrived from the
        // server before the logbooks are built.
        TestSupport.waitUntil(() -> BaseNonSyncableModel.loadRemote(Specie.class, 2) != null);
        store(user, 1, 2.5F);
        store(user, 1, 1.25F);
        store(user, 2, 4F);

        final AccountActivity account = openAccount();

        assertEquals("Demo Angler", account.viewName.getText().toString());
        assertEquals("England, United Kingdom", account.viewLocation.getText().toString());
        assertEquals(application.getString(R.string.ff_unit_metric), account.viewUnit.getEntry().getText().toString());
        assertEquals("3", stat(account, 0));
        assertEquals("2", stat(account, 1));
        assertEquals("7.75 kg", stat(account, 2));
    }

    @Test
    public void signingOutReachesTheServerAndLandsOnLoginWithTheDataWiped() throws Exception {
        // The first sync must have stored every species before the wipe, or late rows come back.
        final int species = TestSupport.call("GET", "/species", null, null).getAsJsonArray("species").size();
        TestSupport.waitUntil(() -> BaseModel.countAll(Specie.class) == species);
        final AccountActivity account = openAccount();

        click(account.viewSignoutButton);

        // The intent the account screen started on sign-out is handed to HomeActivity, which must
        // forward to the login screen now that no user is stored.
        final Intent logout = TestSupport.startedActivity(account);
        assertTrue(server.requests().contains("POST " + StubServer.API_PATH + "/logout"));
        Robolectric.buildActivity(HomeActivity.class, logout).setup();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        // After the wipe, no users or species remain locally, the token and email read back as
        // empty strings, and the stored credentials key is removed.
        assertEquals(0, BaseModel.countAll(User.class));
        assertEquals(0, BaseModel.countAll(Specie.class));
        final PreferenceStore preferences = new PreferenceStore(application);
        assertEquals("", preferences.getUserToken());
        assertEquals("", preferences.getUserEmail());
        assertFalse(preferences.prefs.contains("key_credentials"));
    }

    @Test
    public void aFailedSignOutShowsItsDialogAndKeepsTheUser() throws Exception {
        // Port 0 lets the server take any free port; stopping it at once leaves a base URL that
        // refuses connections, and the system property points the API at it.
        final StubServer gone = StubServer.start(0);
        gone.stop();
        System.setProperty("catchlog.api.url", gone.baseUrl());
        final AccountActivity account = openAccount();

        click(account.viewSignoutButton);

        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(application.getString(R.string.ff_dialog_failed_signout),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the failure, touch is unlocked again, no screen is started, and the logged-in user
        // is still stored.
        assertFalse(account.touchLocked);
        assertNull(TestSupport.nextScreen());
        assertEquals(1, BaseModel.countAll(User.class));
    }

    @Test
    public void editedNameAndUnitReachTheServer() {
        final AccountEditActivity edit = openAccountEdit();

        edit.viewFirstName.setEntry("Dora");
        edit.viewSurname.setEntry("Tench");
        click(edit.viewUnit);
        // Picking by Unit.IMPERIAL.ordinal() relies on the dialog listing units in enum order.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(Unit.IMPERIAL.ordinal());
        shadowOf(edit).clickMenuItem(R.id.ff_menu_save);

        // Saving finishes the screen at once, while the upload runs later, so the server is polled
        // until it returns the first name and surname joined by a space and the unit as lowercase
        // "imperial".
        assertTrue(edit.isFinishing());
        TestSupport.waitUntil(() -> {
            final JsonObject profile = serverProfile();
            return "Dora Tench".equals(profile.get("name").getAsString())
                    && "imperial".equals(profile.get("unit").getAsString());
        });
    }

    @Test
    public void aChangedPictureIsTheOneTheAccountShows() throws Exception {
        // Two rounds of picking and saving. Waiting for the service to go idle after each save
        // keeps the second upload from overlapping the first.
        for (int i = 0; i < 2; i++) {
            final AccountEditActivity edit = openAccountEdit();
            // Tapping the picture area starts a picker; its result is delivered as a file URI
            // holding the PNG written to the cache directory.
            click(edit.findViewById(R.id.ff_account_edit_profile_container));
            final File picked = new File(application.getCacheDir(), "picked" + i + ".png");
            Files.write(picked.toPath(), PICTURE);
            shadowOf(edit).receiveResult(TestSupport.startedActivity(edit), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picked)));
            shadowOf(edit).clickMenuItem(R.id.ff_menu_save);
            TestSupport.waitUntil(() -> binder.isIdle());
        }

        // The server's current media id must be the one stored on the local profile, meaning the
        // local profile took the id from the later upload.
        assertEquals(serverProfile().getAsJsonObject("media").get("id").getAsLong(),
                User.getLoggedInUser(application).getUserProfile().getMedia().getRemoteId());
    }

    @Test
    public void anEmptyFirstNameIsRefused() throws Exception {
        final AccountEditActivity edit = openAccountEdit();

        // A single space counts as an empty first name, so the save is refused with an error on
        // the field, the screen stays open and the server keeps the old name.
        edit.viewFirstName.setEntry(" ");
        shadowOf(edit).clickMenuItem(R.id.ff_menu_save);

        assertEquals(application.getString(R.string.ff_dialog_missing_first_name),
                edit.viewFirstName.getEntryEditText().getError().toString());
        assertFalse(edit.isFinishing());
        assertEquals("Demo Angler", serverProfile().get("name").getAsString());
    }

    @Test
    public void textSizeSurvivesConfirmAndIsRestoredWithoutIt() {
        final PreferenceStore preferences = new PreferenceStore(application);
        final TextActivity terms = Robolectric.buildActivity(TextActivity.class, TextActivity.termsIntent(application)).setup().get();

        shadowOf(terms).clickMenuItem(R.id.ff_menu_font_sizes);
        final Intent fontSizes = TestSupport.startedActivity(terms);
        // Both font-size screens are built from the same intent. Sliding writes the preference at
        // once and enlarges the sample text, normal to LARGE; confirming keeps it after the screen
        // is destroyed.
        final ActivityController<FontSizeActivity> confirmed = Robolectric.buildActivity(FontSizeActivity.class, fontSizes).setup();
        final float normalSize = confirmed.get().fontSizeTextView.getTextSize();
        slide(confirmed.get());
        assertEquals(TextScale.LARGE, preferences.getTextScale());
        assertTrue(confirmed.get().fontSizeTextView.getTextSize() > normalSize);
        click(confirmed.get().findViewById(R.id.ff_font_size_confirm));
        confirmed.pause().stop().destroy();
        assertEquals(TextScale.LARGE, preferences.getTextScale());

        // From LARGE, one step up gives EXTRA_LARGE; leaving with back instead of confirm must put
        // LARGE back.
        final ActivityController<FontSizeActivity> left = Robolectric.buildActivity(FontSizeActivity.class, fontSizes).setup();
        slide(left.get());
        assertEquals(TextScale.EXTRA_LARGE, preferences.getTextScale());
        left.get().onBackPressed();
        left.pause().stop().destroy();
        assertEquals(TextScale.LARGE, preferences.getTextScale());
    }

    @Test
    public void uploadOverMobileSwitchStoresThePreferenceAndTellsTheSyncService() throws Exception {
        final PreferenceStore preferences = new PreferenceStore(application);
        final EntryViewWithCheckBox upload = (EntryViewWithCheckBox) row(openSettings(), SettingsItem.UPLOADING);
        assertTrue(upload.getEntry());
        // Waiting for idle first means no sync started at login is still running when the network
        // turns to mobile data.
        TestSupport.waitUntil(() -> binder.isIdle());

        // Only the service's connectivity manager is told the active network is a connected mobile
        // one.
        shadowOf((ConnectivityManager) binder.service.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, State.CONNECTED));

        // On mobile data, switched off: a queued change stays here once any sync thread has ended.
        upload.performClick();
        assertFalse(preferences.isUploadOverMobile());
        final UserProfile profile = User.getLoggedInUser(application).getUserProfile();
        profile.setName("Held", "Back");
        profile.save();
        FishFigureService.enqueueSync(binder.service, profile, SyncAction.PUT);
        // The private sync thread is reached by reflection and joined for up to 10 seconds, so the
        // server check below runs only once that thread has ended or the wait has run out. The
        // queued change must not have been uploaded.
        final Field syncThread = FishFigureService.class.getDeclaredField("syncThread");
        syncThread.setAccessible(true);
        ((Thread) syncThread.get(binder.service)).join(10000);
        assertEquals("Demo Angler", serverProfile().get("name").getAsString());

        // Switching back on must both store the preference and let the held profile change upload,
        // which is seen as the server returning "Held Back".
        upload.performClick();

        assertTrue(preferences.isUploadOverMobile());
        TestSupport.waitUntil(() -> binder.isIdle() && "Held Back".equals(serverProfile().get("name").getAsString()));
    }

    @Test
    public void aboutLinksToTheLicencesAndTheTermsRowShowsTheTerms() {
        final SettingsActivity settings = openSettings();

        row(settings, SettingsItem.ABOUT).performClick();
        final TextActivity about = Robolectric.buildActivity(TextActivity.class, TestSupport.startedActivity(settings)).setup().get();
        final TextView aboutText = (TextView) about.findViewById(R.id.ff_text_text);
        final Spanned spanned = (Spanned) aboutText.getText();
        // The first link in the about text is clicked; the intent it starts must resolve through
        // the package manager to WebViewActivity, which loads the licences page from the app's
        // assets.
        spanned.getSpans(0, spanned.length(), URLSpan.class)[0].onClick(aboutText);
        final Intent link = TestSupport.startedActivity(about);
        assertEquals(WebViewActivity.class.getName(),
                application.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        final WebViewActivity licences = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
        assertEquals("file:///android_asset/" + application.getString(R.string.ff_oss_content),
                shadowOf((WebView) licences.findViewById(R.id.ff_webview)).getLastLoadedUrl());

        // The terms deep link must resolve to TextActivity through the manifest, independently of
        // the row click below.
        final Intent termsLink = new Intent(Intent.ACTION_VIEW, Uri.parse("fishfigure://pages/TermsAndConditions"));
        assertEquals(TextActivity.class.getName(),
                application.getPackageManager().resolveActivity(termsLink, 0).activityInfo.name);
        row(settings, SettingsItem.TCS).performClick();
        final TextActivity terms = Robolectric.buildActivity(TextActivity.class, TestSupport.startedActivity(settings)).setup().get();
        assertTrue(((TextView) terms.findViewById(R.id.ff_text_text)).getText().toString().startsWith("Terms and conditions\n"));
    }

    //==============================================================================================

    private static void store(final User user, final long species, final float weight) {
        // Builds a logbook dated now, in the profile's region, for the species with the given
        // remote id, and saves it locally only; no sync is enqueued.
        new Logbook().setUser(user)
                .setSpecie(BaseNonSyncableModel.loadRemote(Specie.class, species))
                .setRegion(user.getUserProfile().getRegion())
                .setDateCaught(new Date())
                .setWeight(weight)
                .save();
    }

    /**
     * index selects a statistics box on the account screen; the tests above read 0 as catches, 1
     * as species and 2 as total weight.
     */
    private static String stat(final AccountActivity account, final int index) {
        return ((TextView) account.viewStatContainers[index].findViewById(R.id.ff_account_stat_item_text)).getText().toString();
    }

    private SettingsActivity openSettings() {
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Rows are filled in after setup; waiting for one child per SettingsItem relies on the
        // tall screen qualifier fitting every row at once.
        TestSupport.waitUntil(() -> settings.viewList.getChildCount() == SettingsItem.values().length);
        return settings;
    }

    private static View row(final SettingsActivity settings, final SettingsItem item) {
        // Rows follow SettingsItem order, so a row's child index is its ordinal minus the list's
        // first visible position.
        return settings.viewList.getChildAt(item.ordinal() - settings.viewList.getFirstVisiblePosition());
    }

    private AccountActivity openAccount() {
        final SettingsActivity settings = openSettings();
        row(settings, SettingsItem.ACCOUNT).performClick();
        // The account screen is built from the intent the ACCOUNT row's click started, rather than
        // being launched directly.
        return Robolectric.buildActivity(AccountActivity.class, TestSupport.startedActivity(settings)).setup().get();
    }

    private AccountEditActivity openAccountEdit() {
        final AccountActivity account = openAccount();
        shadowOf(account).clickMenuItem(R.id.ff_menu_edit);
        return Robolectric.buildActivity(AccountEditActivity.class, TestSupport.startedActivity(account)).setup().get();
    }

    /**
     * Taps a view whose click ButterKnife binds; it takes one click per looper turn.
     */
    private static void click(final View view) {
        // Idling the main looper first lets a previous click's turn finish, so this click is not
        // swallowed as a second one in the same turn.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Moves the seek bar one step up with the keyboard, as a user does.
     */
    private static void slide(final FontSizeActivity fontSizes) {
        // One key press moves the seek bar by a single key step; the tests rely on each call
        // raising the scale one TextScale, from normal to LARGE to EXTRA_LARGE.
        fontSizes.seekbar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    /**
     * The demo angler's profile as the server holds it.
     */
    private static JsonObject serverProfile() throws Exception {
        // Logging in again returns the user with its profile as the server stores it; the email is
        // URL-encoded for the query string.
        return TestSupport.call("POST", "/login?username=" + Uri.encode(TestSupport.DEMO_EMAIL)
                + "&password=" + TestSupport.DEMO_PASSWORD, null, null).getAsJsonObject("user").getAsJsonObject("profile");
    }
}
