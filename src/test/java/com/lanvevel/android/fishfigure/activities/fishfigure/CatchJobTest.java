/*
 * Drives the app's catch-recording screens under Robolectric against a local stub server, moving
 * one screen at a time. Each test opens Home and taps a grid button. The helper next then builds
 * whichever activity the last started intent names, so the flow runs Home, calibration, catch
 * details, measuring and logbook editing. Results from the camera, gallery and pickers are handed
 * back by hand with receiveResult, and idle advances the main looper so posted work runs. logIn
 * starts the server, logs the demo user in and posts one favourite fishery; openHome waits until
 * that fishery is stored locally, and stopServer ends each test.
 */
package com.lanvevel.android.fishfigure.activities.fishfigure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.activities.HomeActivity;
import com.lanvevel.android.fishfigure.activities.fishfeed.FishFeedWebActivity;
import com.lanvevel.android.fishfigure.activities.logbook.LogbookEditActivity;
import com.lanvevel.android.fishfigure.activities.logbook.LogbooksActivity;
import com.lanvevel.android.fishfigure.activities.selection.FisherySelectionActivity;
import com.lanvevel.android.fishfigure.activities.selection.SpecieSelectionActivity;
import com.lanvevel.android.fishfigure.activities.settings.SettingsActivity;
import com.lanvevel.android.fishfigure.activities.tutorials.TutorialActivity;
import com.lanvevel.android.fishfigure.adapters.items.UploadPhotoOption;
import com.lanvevel.android.fishfigure.helpers.Formats;
import com.lanvevel.android.fishfigure.managed.media.ManagedMediaService;
import com.lanvevel.android.fishfigure.models.enums.HomeButtons;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.pivot.UserFishery;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.stubserver.StubServer;
import com.lanvevel.android.fishfigure.views.MeasurementView;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithHeaderAndFreeText;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithSpinners;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The catch jobs that start on Home: a photo calibrated, the fish measured and the logbook saved,
 * and the manual entries in metric and imperial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CatchJobTest {

    // Seed data of the stub server: Common Carp (0.0142 * l^3.03 g) and Broadlands Lakes (England).
    private static final long CARP = 1;
    /**
     * Remote ids on the stub server; CARP and BROADLANDS are both 1 because one indexes species
     * and the other fisheries, as the posted species_id and fishery_id show.
     */
    private static final long BROADLANDS = 1;
    /**
     * The region the server reports for the saved logbook; the tests never pick a region, so it is
     * expected to follow from the chosen fishery.
     */
    private static final long ENGLAND = 2;

    /** A 4x3 JPEG taken, as its EXIF says, on 2016:05:01 07:30:00. */
    private static final byte[] PHOTO = Base64.decode("/9j/4QA2RXhpZgAASUkqAAgAAAABADIBAgAUAAAAGgAAAAAAAAAyMDE2OjA1OjAxIDA3OjMwOjAwAP/gABBKRklGAAECAAABAAEAAP/bAEMACAYGBwYFCAcHBwkJCAoMFA0MCwsMGRITDxQdGh8eHRocHCAkLicgIiwjHBwoNyksMDE0NDQfJzk9ODI8LjM0Mv/bAEMBCQkJDAsMGA0NGDIhHCEyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMv/AABEIAAMABAMBIgACEQEDEQH/xAAfAAABBQEBAQEBAQAAAAAAAAAAAQIDBAUGBwgJCgv/xAC1EAACAQMDAgQDBQUEBAAAAX0BAgMABBEFEiExQQYTUWEHInEUMoGRoQgjQrHBFVLR8CQzYnKCCQoWFxgZGiUmJygpKjQ1Njc4OTpDREVGR0hJSlNUVVZXWFlaY2RlZmdoaWpzdHV2d3h5eoOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4eLj5OXm5+jp6vHy8/T19vf4+fr/xAAfAQADAQEBAQEBAQEBAAAAAAAAAQIDBAUGBwgJCgv/xAC1EQACAQIEBAMEBwUEBAABAncAAQIDEQQFITEGEkFRB2FxEyIygQgUQpGhscEJIzNS8BVictEKFiQ04SXxFxgZGiYnKCkqNTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqCg4SFhoeIiYqSk5SVlpeYmZqio6Slpqeoqaqys7S1tre4ubrCw8TFxsfIycrS09TV1tfY2dri4+Tl5ufo6ery8/T19vf4+fr/2gAMAwEAAhEDEQA/AMGiiivtTwT/2Q==", 0);

    /**
     * Started fresh before each test and stopped after it, so each test sees only the seed data
     * plus what it posts itself.
     */
    private StubServer server;
    /**
     * The logged-in demo user; its remote id and token address every direct server call, and its
     * local logbooks are read back to check what the app stored.
     */
    private User user;

    @Before
    public void logIn() throws Exception {
        // Called both before and after each test so event-bus state does not carry from one test
        // into the next.
        TestSupport.forgetDefaultEventBus();
        // Registers MediaScanner under the media store's authority, so the platform's provider
        // call gets an answer when the app hands a file to the camera.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // The server must be running before login, which talks to it, and before the fishery POST
        // below.
        server = TestSupport.startServer();
        user = TestSupport.login(TestSupport.bindService(), TestSupport.DEMO_EMAIL, TestSupport.DEMO_PASSWORD);
        // The angler's favourite fishery, which Home fetches and stores when it opens.
        TestSupport.call("POST", "/users/" + user.getRemoteId() + "/fisheries?fishery_id=" + BROADLANDS,
                user.getToken(), null);
    }

    @After
    public void stopServer() throws Exception {
        TestSupport.stopServer(server);
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void photoIsCalibratedMeasuredAndTheLogbookReachesTheServer() throws Exception {
        final HomeActivity home = openHome();
        tap(home, HomeButtons.AUTOMATIC);
        choose(home, UploadPhotoOption.CAMERA);

        // The camera writes its shot to the file it was given and answers OK.
        final Intent camera = shadowOf(home).getNextStartedActivity();
        // The started intent wraps the camera intent in EXTRA_INTENT; that intent's EXTRA_OUTPUT
        // is the file the app expects the photo in.
        final Uri shot = ((Intent) camera.getParcelableExtra(Intent.EXTRA_INTENT))
                .getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The bytes go in before the result is delivered, as a real camera would leave them; the
        // EXIF date they carry is checked against the logbook later.
        Files.write(new File(shot.getPath()).toPath(), PHOTO);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent());

        // addedFile consumes started services until it finds ADD_FILE, so the camera file itself
        // is what gets registered.
        assertEquals(shot, addedFile(home));
        // The shot is also copied to the public photo folder.
        boolean copied = false;
        // copied is OR-ed over every file, so any one file with a logbook-<digits and dashes>.jpg
        // name and identical bytes passes.
        for (final File file : Formats.photoDirectory.listFiles()) {
            copied |= file.getName().matches("logbook-[0-9-]+\\.jpg") && Arrays.equals(PHOTO, Files.readAllBytes(file.toPath()));
        }
        assertTrue(copied);

        // Calibrate: the two markers 150 px apart over a rod of 10.5 cm.
        final CalibrateActivity calibrate = next(home, CalibrateActivity.class);
        final MeasurementView rod = (MeasurementView) calibrate.findViewById(R.id.ff_photo_measurement_view);
        place(rod, 100, 250);
        // The line the view reports is the marker distance less the top tool's height, so touching
        // at 100 and 250 gives, for a 20 px tool, 130 px.
        final float rodPx = 150 - toolHeight(rod);
        assertEquals(rodPx, rod.getLineHeight(), 0f);
        // lockAvailable must be true once both markers are down; only then does the lock item lead
        // on to the details screen.
        assertTrue(calibrate.lockAvailable);
        final EntryViewWithSpinners reference = (EntryViewWithSpinners) calibrate.findViewById(R.id.ff_logbook_variable_calibration);
        // The first spinner holds whole centimetres and the second tenths, so 10 and 5 enter the
        // reference length.
        reference.setSpinner1Value(10);
        reference.setSpinner2Value(5);
        shadowOf(calibrate).clickMenuItem(R.id.ff_menu_lock);

        final CatchDetailsActivity details = next(calibrate, CatchDetailsActivity.class);
        // Both pickers run before continue, since the details screen keeps continue disabled until
        // a species and a fishery are chosen.
        pickSpecie(details, CARP);
        pickFishery(details, BROADLANDS);
        click(details.findViewById(R.id.ff_catch_details_continue));

        // Measure: the markers 300 px apart along the fish.
        final MeasureActivity measure = next(details, MeasureActivity.class);
        final MeasurementView fish = (MeasurementView) measure.findViewById(R.id.ff_measure_measurement_view);
        place(fish, 60, 360);
        final float fishPx = 300 - toolHeight(fish);
        // Waits for the measure screen to have worked out a weight before confirming, so the
        // confirmed logbook carries one.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return measure.weight != null;
            }
        });
        // 10.5 cm / rod px * fish px, scaled by the calibration photo's longer side over this one's
        // height; one decimal half up, and the weight from the unrounded length.
        final double length = 10.5 / rodPx * fishPx * ((float) rod.getHeight() / fish.getImageView().getHeight());
        final float expectedLength = new BigDecimal(length).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        // The formula yields grams, so /1000 makes kilograms, rounded to two decimals; 45.7 cm,
        // for instance, gives about 1520 g, that is 1.52 kg.
        final float expectedWeight = new BigDecimal(0.0142 * Math.pow(length, 3.03) / 1000)
                .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        shadowOf(measure).clickMenuItem(R.id.ff_menu_confirm);

        final LogbookEditActivity edit = next(measure, LogbookEditActivity.class);
        ((EntryViewWithHeaderAndFreeText) edit.findViewById(R.id.ff_logbook_edit_comments)).setEntry("Released");
        // "Public: Yes" publishes the catch.
        final View privacy = edit.findViewById(R.id.ff_logbook_edit_privacy);
        assertEquals("Public", ((TextView) privacy.findViewById(R.id.ff_view_entry_title)).getText().toString());
        assertEquals("Yes", ((Spinner) privacy.findViewById(R.id.ff_spinner)).getSelectedItem());
        click(edit.findViewById(R.id.ff_logbook_edit_button));

        // The only logbook the user has, saved locally before its upload ends; a zero delta is
        // allowed because the test repeats the app's rounding exactly.
        final Logbook logbook = user.getLogbooks().get(0);
        assertEquals(expectedLength, logbook.getLength(), 0f);
        assertEquals(expectedWeight, logbook.getWeight(), 0f);
        // SimpleDateFormat reads the EXIF timestamp in the default time zone, the same way as a
        // camera's local clock.
        assertEquals(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse("2016:05:01 07:30:00"),
                logbook.getDateCaught());
        // The logbook's picture points at the camera file itself rather than at the public copy.
        assertEquals(shot, logbook.getPicture().getAbsoluteUrl());

        // The saved photo is shown, and a tap closes it.
        final SavedPhotoActivity saved = next(edit, SavedPhotoActivity.class);
        assertEquals(shot, saved.getIntent().getParcelableExtra("uri"));
        click(saved.findViewById(R.id.ff_saved_photo_container));
        assertTrue(saved.isFinishing());

        // The upload runs in the background, so the test polls until the server holds one logbook
        // that also has its one picture attached.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final JsonArray logbooks = serverLogbooks();
                return logbooks.size() == 1
                        && logbooks.get(0).getAsJsonObject().getAsJsonArray("media").size() == 1;
            }
        });
        final JsonObject posted = serverLogbooks().get(0).getAsJsonObject();
        // A small tolerance covers the float round trip through JSON.
        assertEquals(expectedLength, posted.get("length").getAsFloat(), 1e-4f);
        assertEquals(expectedWeight, posted.get("weight").getAsFloat(), 1e-4f);
        assertEquals(CARP, posted.get("species_id").getAsLong());
        assertEquals(BROADLANDS, posted.get("fishery_id").getAsLong());
        assertEquals(ENGLAND, posted.get("region_id").getAsLong());
        assertEquals("Released", posted.get("comments").getAsString());
        // "Public: Yes" reaches the server as privacy 0.
        assertEquals(0, posted.get("privacy").getAsInt());
    }

    @Test
    public void manualEntryInMetricNeedsSpeciesAndFisheryAndKeepsTheEnteredValues() throws Exception {
        final HomeActivity home = openHome();
        tap(home, HomeButtons.MANUAL);
        choose(home, UploadPhotoOption.NO_IMAGE);

        final CatchDetailsActivity details = next(home, CatchDetailsActivity.class);
        final View next = details.findViewById(R.id.ff_catch_details_continue);
        // Continue stays disabled with a species alone; only the fishery pick enables it.
        assertFalse(next.isEnabled());
        pickSpecie(details, CARP);
        assertFalse(next.isEnabled());
        pickFishery(details, BROADLANDS);
        assertTrue(next.isEnabled());

        // 45.7 cm: the weight is filled from the species formula (1.51997 kg, shown as 1.52 kg),
        // then the angler's 2.05 kg.
        final EntryViewWithSpinners length = (EntryViewWithSpinners) details.findViewById(R.id.ff_catch_details_length);
        final EntryViewWithSpinners weight = (EntryViewWithSpinners) details.findViewById(R.id.ff_catch_details_weight);
        length.setSpinner1Value(45);
        length.setSpinner2Value(7);
        // Lets the length change propagate so the weight spinners are filled from the species
        // formula.
        idle();
        assertEquals(1, weight.getSpinner1Value());
        assertEquals(52, weight.getSpinner2Value());
        // The second weight spinner holds hundredths, so 2 and 5 enter 2.05 kg rather than 2.5.
        weight.setSpinner1Value(2);
        weight.setSpinner2Value(5);
        // An afternoon time, picked as the picker hands it over, is kept as shown.
        final Calendar caught = Calendar.getInstance();
        caught.set(2016, Calendar.MAY, 1, 15, 45, 0);
        // Milliseconds are zeroed so the stored date can be compared with caught exactly.
        caught.set(Calendar.MILLISECOND, 0);
        // Both picker callbacks are called, in this order, as the picker does; the stored time
        // must then equal caught exactly.
        details.onDateSelected(caught.getTime());
        details.onDateChanged(caught.getTime());
        idle();
        click(next);

        // logbookOf loads the logbook whose local id the edit screen was started with.
        final Logbook logbook = logbookOf(next(details, LogbookEditActivity.class));
        assertEquals(45.7f, logbook.getLength(), 1e-4f);
        assertEquals(2.05f, logbook.getWeight(), 1e-4f);
        assertEquals(CARP, logbook.getSpecie().getRemoteId());
        assertEquals(BROADLANDS, logbook.getFishery().getRemoteId());
        // Choosing NO_IMAGE leaves the logbook without any picture.
        assertNull(logbook.getPicture());
        assertEquals(caught.getTime(), logbook.getDateCaught());
    }

    @Test
    public void manualEntryInImperialFromTheGalleryKeepsTheEnteredValues() throws Exception {
        // The unit is saved before Home opens, so every screen after it shows imperial spinners.
        user.getUserProfile().setUnit(Unit.IMPERIAL).save();
        final File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        Files.write(picked.toPath(), PHOTO);

        final HomeActivity home = openHome();
        tap(home, HomeButtons.MANUAL);
        choose(home, UploadPhotoOption.UPLOAD);
        // The gallery answers with the picture chosen; the app copies it and registers the copy.
        final Intent gallery = shadowOf(home).getNextStartedActivity();
        // The gallery's answer carries the picked file's uri as its data.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The copy is a different file from picked; it is what gets registered and later attached
        // to the logbook.
        final Uri copy = addedFile(home);
        assertArrayEquals(PHOTO, Files.readAllBytes(new File(copy.getPath()).toPath()));

        final CatchDetailsActivity details = next(home, CatchDetailsActivity.class);
        pickSpecie(details, CARP);
        pickFishery(details, BROADLANDS);
        // 20.75 in (the third quarter) and 3 lb 8 oz.
        final EntryViewWithSpinners length = (EntryViewWithSpinners) details.findViewById(R.id.ff_catch_details_length);
        final EntryViewWithSpinners weight = (EntryViewWithSpinners) details.findViewById(R.id.ff_catch_details_weight);
        length.setSpinner1Value(20);
        // The second length spinner counts quarter inches, so 3 adds 0.75.
        length.setSpinner2Value(3);
        idle();
        // The formula's 2.3415 kg is 82.595 oz: 5 lb 3 oz.
        assertEquals(5, weight.getSpinner1Value());
        assertEquals(3, weight.getSpinner2Value());
        // 3 lb 8 oz is 3.5 lb, the value checked after saving.
        weight.setSpinner1Value(3);
        weight.setSpinner2Value(8);
        idle();
        click(details.findViewById(R.id.ff_catch_details_continue));

        final Logbook logbook = logbookOf(next(details, LogbookEditActivity.class));
        // wrapLength and wrapWeight give the stored values back in the imperial units that were
        // entered; the 1e-3 tolerance absorbs the conversion round trip.
        assertEquals(20.75f, Unit.IMPERIAL.wrapLength(logbook.getLength()), 1e-3f);
        assertEquals(3.5f, Unit.IMPERIAL.wrapWeight(logbook.getWeight()), 1e-3f);
        assertEquals(copy, logbook.getPicture().getAbsoluteUrl());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        final HomeActivity home = openHome();
        tap(home, HomeButtons.FISHFIGURES);
        assertEquals(FishFeedWebActivity.class.getName(), nextClass(home));
        tap(home, HomeButtons.LOGBOOK);
        assertEquals(LogbooksActivity.class.getName(), nextClass(home));
        tap(home, HomeButtons.FISHERIES);
        // The fisheries screen opens in editing mode with its own title, so both extras are
        // checked.
        final Intent fisheries = shadowOf(home).getNextStartedActivity();
        assertEquals(FisherySelectionActivity.class.getName(), fisheries.getComponent().getClassName());
        assertEquals(R.string.ff_title_fisheries, fisheries.getIntExtra("title", 0));
        assertTrue(fisheries.getBooleanExtra("editing", false));
        // The settings grid button opens the tutorial, with go_home false; the settings screen
        // itself is reached through the separate ff_settings view.
        tap(home, HomeButtons.SETTINGS);
        final Intent tutorial = shadowOf(home).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertFalse(tutorial.getBooleanExtra("go_home", true));
        click(home.findViewById(R.id.ff_settings));
        assertEquals(SettingsActivity.class.getName(), nextClass(home));
        click(home.findViewById(R.id.ff_home_website));
        assertEquals(Uri.parse("http://www.homepage.example"), shadowOf(home).getNextStartedActivity().getData());
    }

    //==============================================================================================

    /**
     * The system's media provider, as far as the platform asks it when a file is handed to the
     * camera (an app targeting API 23): the scanned file's uri, here the file's own.
     */
    public static final class MediaScanner extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(final String method, final String arg, final Bundle extras) {
            final Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] args, final String order) {
            // The remaining operations answer nothing.
            return null;
        }

        @Override
        public String getType(final Uri uri) {
            return null;
        }

        @Override
        public Uri insert(final Uri uri, final ContentValues values) {
            return null;
        }

        @Override
        public int delete(final Uri uri, final String selection, final String[] args) {
            return 0;
        }

        @Override
        public int update(final Uri uri, final ContentValues values, final String selection, final String[] args) {
            return 0;
        }
    }

    /**
     * Opens Home, which stores the favourite fisheries it fetches.
     */
    private static HomeActivity openHome() {
        // setup runs the whole create-to-resume sequence; the wait needs exactly one UserFishery,
        // the one logIn posted.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserFishery.countAll(UserFishery.class) == 1;
            }
        });
        return home;
    }

    private static void tap(final HomeActivity home, final HomeButtons button) {
        // The grid's positions follow the HomeButtons order, so a button's ordinal picks its cell.
        final RecyclerView grid = (RecyclerView) home.findViewById(R.id.ff_home_recycler);
        // Without a pass of the looper the grid may have no laid-out holder, and
        // findViewHolderForAdapterPosition would return null.
        idle();
        grid.findViewHolderForAdapterPosition(button.ordinal()).itemView.performClick();
        idle();
    }

    /**
     * Taps an option of the photo source list; the choice is told once the list has slid out.
     */
    private static void choose(final HomeActivity home, final UploadPhotoOption option) {
        final ListView options = (ListView) home.findViewById(R.id.ff_upload_photo_list);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Identity comparison works because the options are enum constants.
            if (options.getAdapter().getItem(i) == option) {
                options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
            }
        }
        // A full second lets the list finish sliding out before it reports the choice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Places the top marker, then the bottom one, at the horizontal middle of the view.
     */
    private static void place(final MeasurementView view, final float top, final float bottom) {
        final float x = view.getWidth() / 2;
        // The top marker gets a tap of its own; the bottom one gets down, move and up at the same
        // point.
        touch(view, MotionEvent.ACTION_DOWN, x, top);
        touch(view, MotionEvent.ACTION_UP, x, top);
        touch(view, MotionEvent.ACTION_DOWN, x, bottom);
        touch(view, MotionEvent.ACTION_MOVE, x, bottom);
        touch(view, MotionEvent.ACTION_UP, x, bottom);
    }

    private static void touch(final View view, final int action, final float x, final float y) {
        // Down and event times of 0 and no meta state are enough here; the event goes back to the
        // pool after dispatch, and each touch lets the looper run.
        final MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /**
     * The file the app registered with its ManagedMediaService.
     */
    private static Uri addedFile(final Activity activity) {
        // Each call consumes started services, skipping any with another action; null means no
        // ADD_FILE was started.
        for (Intent started; (started = shadowOf(activity).getNextStartedService()) != null; ) {
            if ("ADD_FILE".equals(started.getAction())) {
                assertEquals(ManagedMediaService.class.getName(), started.getComponent().getClassName());
                return started.getParcelableExtra("file");
            }
        }
        return null;
    }

    private static int toolHeight(final MeasurementView view) {
        // The top tool's height is subtracted from the raw marker distance to get what the view
        // reports.
        return view.findViewById(R.id.ff_view_measurement_image_tool_top).getHeight();
    }

    /**
     * Opens the species picker from the details, picks a species there and hands its answer back.
     */
    private static void pickSpecie(final CatchDetailsActivity details, final long remoteId) {
        click(details.findViewById(R.id.ff_catch_details_specie));
        final Intent request = shadowOf(details).getNextStartedActivity();
        // The picker is built from the very intent the details screen started, so its result
        // matches that request.
        final SpecieSelectionActivity picker = Robolectric.buildActivity(SpecieSelectionActivity.class,
                request).setup().get();
        // Species are fetched from the server, so this waits until the carp is stored locally
        // before selecting it.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Specie.loadRemote(Specie.class, remoteId) != null;
            }
        });
        picker.selectSpecie(Specie.loadRemote(Specie.class, remoteId));
        // The picker's result code and data are delivered to the details screen as its activity
        // result.
        shadowOf(details).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void pickFishery(final CatchDetailsActivity details, final long remoteId) {
        click(details.findViewById(R.id.ff_catch_details_fishery));
        final Intent request = shadowOf(details).getNextStartedActivity();
        final FisherySelectionActivity picker = Robolectric.buildActivity(FisherySelectionActivity.class,
                request).setup().get();
        // No wait is needed here: openHome already waited until the favourite fishery was stored.
        picker.selectFishery(Fishery.loadRemote(Fishery.class, remoteId));
        shadowOf(details).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(final Activity from, final Class<T> type) {
        // Consumes the next started intent and fails if none was started or it names another
        // screen.
        final Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String nextClass(final Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static Logbook logbookOf(final LogbookEditActivity edit) {
        // The extra defaults to 0 when the edit screen was started without a logbook id.
        return Logbook.load(Logbook.class, edit.getIntent().getLongExtra("logbook", 0));
    }

    private JsonArray serverLogbooks() throws Exception {
        // Reads the user's logbooks straight from the server, bypassing the app.
        return TestSupport.call("GET", "/users/" + user.getRemoteId() + "/logbooks", user.getToken(), null)
                .getAsJsonArray("logbooks");
    }

    /**
     * Taps a view and lets the main looper run, which also lets ButterKnife take taps again.
     */
    private static void click(final View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // 50 ms of looper time runs posted work and short delays after each interaction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
