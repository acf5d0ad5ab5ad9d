/*
 * Drives FishFeedActivity end to end against a StubServer seeded with a second angler's catches.
 * Before each test, setup points the app at the server, binds the service and logs in the demo
 * user. It then registers "Ann Other" and posts 25 public catches for her over HTTP, as another
 * device would. Each test builds the feed and uses waitForItems to let the main looper run until a
 * page has arrived and no load is in flight. The filter tests go feed → filter screen → picker and
 * back, passing each screen's result to the one that asked for it by hand through
 * shadowOf(...).receiveResult.
 */
package com.lanvevel.android.fishfigure.activities.fishfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.activities.selection.SpecieSelectionActivity;
import com.lanvevel.android.fishfigure.activities.selection.TimePeriodSelectionActivity;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The native fish feed, as the host starts it for a logged-in user: another angler's public catches
 * on the stub server, newest first, older ones on scrolling, a catch's pictures, and the species and
 * period filters.
 */
@RunWith(RobolectricTestRunner.class)
public class FishFeedTest {

    // More public catches than one feed page (20) holds; species alternate carp (1) and pike (2).
    private static final int CATCHES = 25;

    /** A 2x2 PNG. */
    private static final byte[] PICTURE = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAE0lEQVR4nGOQy98BRAx63XZABAAgJAR50pSBIQAAAABJRU5ErkJggg==", 0);

    /**
     * Started in setup and stopped in teardown; stopping also clears the API URL property the app
     * reads.
     */
    private StubServer server;
    /**
     * Ann's token authorises both the catch posts in setup and the picture uploads in the preview
     * test.
     */
    private String annToken;

    /**
     * The order matters. The default EventBus is dropped before the app builds, and the server is
     * started before binding so the service's client reads its URL. Login stores the demo token,
     * so the feed screen starts logged in.
     */
    @Before
    public void startServerAndLogIn() throws Exception {
        TestSupport.forgetDefaultEventBus();
        server = TestSupport.startServer();
        TestSupport.login(TestSupport.bindService(), TestSupport.DEMO_EMAIL, TestSupport.DEMO_PASSWORD);

        final JsonObject ann = TestSupport.register("ann@catchlog.test", "ann-angler", "Ann Other");
        annToken = ann.get("token").getAsString();
        // The tests rely on the server numbering these logbooks 1 to 25 in posting order, so catch
        // i has remote id i and is dated 2016-05-i.
        for (int i = 1; i <= CATCHES; i++) {
            final JsonObject logbook = new JsonObject();
            // %02d pads the day, so i = 3 gives "2016-05-03 10:00:00". A later day therefore means
            // a higher id.
            logbook.addProperty("caught", String.format("2016-05-%02d 10:00:00", i));
            logbook.addProperty("length", 40 + i);
            logbook.addProperty("weight", 1.5);
            logbook.addProperty("privacy", false);
            logbook.addProperty("user_id", ann.getAsJsonObject("user").get("id").getAsLong());
            // Odd days are carp (13 of them: 1, 3, …, 25) and even days are pike (12).
            logbook.addProperty("species_id", i % 2 == 1 ? 1 : 2);
            logbook.addProperty("region_id", 2);
            TestSupport.call("POST", "/logbooks", annToken, logbook);
        }
    }

    /**
     * Cleared again after the test so the next test's application installs its own bus and clicks
     * are re-enabled.
     */
    @After
    public void stopServer() throws Exception {
        TestSupport.stopServer(server);
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void showsPublicCatchesNewestFirstAndOlderOnesOnScrolling() {
        // setup() takes the activity through create, start and resume, which is when the feed asks
        // the server for its first page.
        final FishFeedActivity activity = Robolectric.buildActivity(FishFeedActivity.class).setup().get();
        waitForItems(activity, 20);
        // The first page holds the 20 newest, ids 25 down to 6, newest first because a higher id
        // has a later date.
        assertEquals(ids(CATCHES, 6), remoteIds(activity.items));
        final RecyclerView list = activity.viewList;
        assertEquals(20, list.getAdapter().getItemCount());
        // The newest card: its angler, place and weight.
        final View card = list.getChildAt(0);
        // startsWith is used because the title may carry more than the angler's name.
        assertTrue(text(card, R.id.ff_item_fishfeed_regular_title).startsWith("Ann Other"));
        assertEquals("England, United Kingdom", text(card, R.id.ff_item_fishfeed_regular_location));
        // The expected text is built with the same Unit formatting, so the check holds whatever
        // the locale's number format.
        assertEquals(Unit.METRIC.getFormattedWeight(activity, 1.5f, false, true),
                text(card, R.id.ff_item_fishfeed_regular_weight));

        // Scrolling to the last loaded card and then one pixel further is what makes the list ask
        // for the next page.
        list.scrollToPosition(19);
        list.scrollBy(0, 1);
        waitForItems(activity, CATCHES);
        // After the second page all 25 are present, ids 25 down to 1, with the five older ones
        // appended after the first page.
        assertEquals(ids(CATCHES, 1), remoteIds(activity.items));
        assertEquals(CATCHES, list.getAdapter().getItemCount());
    }

    @Test
    public void tappedPreviewShowsThatPictureOfTheCatch() throws Exception {
        // The newest catch has two pictures.
        final JsonObject medium = new JsonObject();
        medium.addProperty("ext", "png");
        // Both pictures go to logbook 25, the newest catch, which is the first card. Only the
        // first upload is flagged as the main picture.
        TestSupport.upload("/media?main_picture=true&logbook_id=" + CATCHES, annToken, medium, PICTURE);
        TestSupport.upload("/media?main_picture=false&logbook_id=" + CATCHES, annToken, medium, PICTURE);
        final FishFeedActivity activity = Robolectric.buildActivity(FishFeedActivity.class).setup().get();
        waitForItems(activity, 20);

        final View card = activity.viewList.getChildAt(0);
        final RecyclerView previews = (RecyclerView) card.findViewById(R.id.ff_item_fishfeed_regular_pictures_preview);
        // Previews are bound after the card, so the test waits for both preview children before
        // tapping.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return previews.getChildCount() == 2;
            }
        });
        previews.getChildAt(1).performClick();
        // Tapping the second preview (index 1) must move the card's main pager to the same index.
        assertEquals(1, ((ViewPager) card.findViewById(R.id.ff_item_fishfeed_regular_pictures_main)).getCurrentItem());
    }

    @Test
    public void speciesFilterKeepsOnlyThatSpecies() {
        final FishFeedActivity activity = Robolectric.buildActivity(FishFeedActivity.class).setup().get();
        waitForItems(activity, 20);
        Logbook carp = null;
        // Any carp on the first page will do, since only its species is used; the loop keeps the
        // last one found.
        for (final Logbook logbook : activity.items) {
            if (logbook.getSpecie().getRemoteId() == 1) {
                carp = logbook;
            }
        }

        // The species row of the filter screen opens the species picker.
        final FishFeedFilterActivity filters = openFilters(activity);
        // Row 0 of the filter screen is the species row.
        final Intent picking = pickFilter(filters, 0);
        assertEquals(SpecieSelectionActivity.class.getName(), picking.getComponent().getClassName());

        // The picker answers as it does for a chosen species: its local id under "specie".
        shadowOf(filters).receiveResult(picking, Activity.RESULT_OK,
                new Intent().putExtra("specie", carp.getSpecie().getId().longValue()));
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row's value text changes only after the result is handled, so the test waits
                // for "Common Carp" before applying.
                return text(filters.viewItems.getChildAt(0), R.id.ff_item_fishfeed_filter_value).equals("Common Carp");
            }
        });
        applyFilters(activity, filters);

        // Only the loaded first page is filtered. Of ids 25 to 6, the odd ones 25, 23, …, 7 are
        // carp, which makes 10.
        assertEquals(10, activity.filteredItems.size());
        assertEquals(10, activity.viewList.getAdapter().getItemCount());
        for (final Logbook logbook : activity.filteredItems) {
            assertEquals("Common Carp", logbook.getSpecie().getName());
        }
    }

    @Test
    public void timePeriodWithoutCatchesShowsTheEmptyState() {
        final FishFeedActivity activity = Robolectric.buildActivity(FishFeedActivity.class).setup().get();
        waitForItems(activity, 20);

        // The time period row opens the period picker; the catches are all older than a year.
        final FishFeedFilterActivity filters = openFilters(activity);
        // Row 1 is the time period row. Unlike the species picker, its picker is built for real
        // and tapped.
        final Intent picking = pickFilter(filters, 1);
        final TimePeriodSelectionActivity periods =
                Robolectric.buildActivity(TimePeriodSelectionActivity.class, picking).setup().get();
        final RecyclerView choices = (RecyclerView) periods.findViewById(R.id.ff_time_period_selection_items);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return choices.getChildCount() == 4;
            }
        });
        // The fourth choice (index 3) is the period the test relies on to exclude every catch
        // posted in setup.
        choices.getChildAt(3).performClick();
        // Finishing shows the picker has set its result, which the next line hands back to the
        // filter screen.
        assertTrue(periods.isFinishing());
        shadowOf(filters).receiveResult(picking, shadowOf(periods).getResultCode(), shadowOf(periods).getResultIntent());
        applyFilters(activity, filters);

        assertEquals(0, activity.viewList.getAdapter().getItemCount());
        // With no catches left, the list adapter is empty and the empty-state view is shown
        // instead.
        assertEquals(View.VISIBLE, activity.viewEmpty.getVisibility());
    }

    /**
     * Taps the feed's filter menu item and opens the filter screen it starts.
     */
    private static FishFeedFilterActivity openFilters(final FishFeedActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.ff_menu_filter);
        // The filter screen is built from the intent the feed started for a result, so it sees the
        // feed's current filters.
        return Robolectric.buildActivity(FishFeedFilterActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * Taps a row of the filter screen; the picker it starts.
     */
    private static Intent pickFilter(final FishFeedFilterActivity filters, final int row) {
        filters.viewItems.getChildAt(row).performClick();
        // Each row starts its picker for a result, and the returned intent is what receiveResult
        // must be matched against.
        return shadowOf(filters).getNextStartedActivityForResult().intent;
    }

    /**
     * Taps the filter screen's update button and hands its result back to the feed.
     */
    private static void applyFilters(final FishFeedActivity activity, final FishFeedFilterActivity filters) {
        filters.findViewById(R.id.ff_fishfeed_filter_update).performClick();
        // ButterKnife takes the next click once the looper has turned.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filters.isFinishing());
        // The filter screen's own intent is the one the feed started it with, so the result
        // reaches the feed's pending request.
        shadowOf(activity).receiveResult(filters.getIntent(), shadowOf(filters).getResultCode(),
                shadowOf(filters).getResultIntent());
    }

    private static String text(final View view, final int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void waitForItems(final FishFeedActivity activity, final int count) {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed: the count alone could be met while a later page is
                // still loading and about to change the list.
                return activity.items.size() >= count && !activity.handler.loadingMore;
            }
        });
    }

    /**
     * Counts down and includes both ends, so ids(25, 6) gives 25, 24, …, 6, which is 20 values.
     */
    private static List<Long> ids(final long from, final long to) {
        final List<Long> ids = new ArrayList<>();
        for (long id = from; id >= to; id--) {
            ids.add(id);
        }
        return ids;
    }

    private static List<Long> remoteIds(final List<Logbook> logbooks) {
        final List<Long> ids = new ArrayList<>();
        for (final Logbook logbook : logbooks) {
            ids.add(logbook.getRemoteId());
        }
        return ids;
    }
}
