/*
 * Runs the logbook list, detail and edit screens under Robolectric against a stub server. Each
 * test first posts logbooks and pictures straight to the server through post and upload. openList
 * then builds LogbooksActivity and waits until the date tab shows the expected count. tab and
 * groups select a tab, wait until its page is laid out and read remote ids from its
 * LogbookSectionAdapter. open and edit tap through to LogbookActivity and LogbookEditActivity,
 * built from the next started intent. Changes made in the app are checked by polling the server
 * through serverLogbook.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.adapters.LogbookSectionAdapter;
import com.lanvevel.android.fishfigure.adapters.items.LogbooksType;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.services.ServiceBinder;
import com.lanvevel.android.fishfigure.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The logbook jobs from the list a user opens on Home: logbooks on the server grouped under the
 * three tabs, one logbook's screen, editing, deleting and sharing it.
 */
@RunWith(RobolectricTestRunner.class)
public class LogbookJobTest {

    // Seed data of the stub server: species, and regions of the United Kingdom and of Ireland.
    private static final long CARP = 1;
    private static final long PIKE = 2;
    private static final long ENGLAND = 2;
    private static final long BROADLANDS = 1;
    /**
     * Leinster and Munster share one country, so on the region tab they sort together yet stay in
     * separate groups.
     */
    private static final long LEINSTER = 7;
    private static final long MUNSTER = 8;

    /** A 2x2 PNG. */
    private static final byte[] PICTURE = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAE0lEQVR4nGOQy98BRAx63XZABAAgJAR50pSBIQAAAABJRU5ErkJggg==", 0);

    /**
     * Started before each test and stopped after it, so the posted logbooks never carry over.
     */
    private StubServer server;
    /**
     * The logged-in demo user; its remote id and token address every direct server call, and its
     * local logbooks are compared with the server's.
     */
    private User user;

    @Before
    public void logIn() throws Exception {
        TestSupport.forgetDefaultEventBus();
        server = TestSupport.startServer();
        final ServiceBinder binder = TestSupport.bindService();
        user = TestSupport.login(binder, TestSupport.DEMO_EMAIL, TestSupport.DEMO_PASSWORD);
        // Granted up front so the screens find storage and location already allowed and show no
        // runtime request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() throws Exception {
        TestSupport.stopServer(server);
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void postedLogbooksShowGroupedUnderEachTabAndOpen() throws Exception {
        // The dates and regions are chosen so that each tab groups the three catches differently:
        // the pike on its own day, and the two carps on one day in two regions.
        final long pikeEngland = post(PIKE, ENGLAND, "2016-05-03 12:00:00", null);
        final long carpLeinster = post(CARP, LEINSTER, "2016-05-01 11:00:00", "Caught at dawn");
        final long carpMunster = post(CARP, MUNSTER, "2016-05-01 13:00:00", null);

        final LogbooksActivity list = openList(3);
        // Days newest first, each day's catches newest first.
        assertEquals(Arrays.asList(ids(pikeEngland), ids(carpMunster, carpLeinster)), groups(list, LogbooksType.DATE));
        // Species, then day.
        assertEquals(Arrays.asList(ids(carpMunster, carpLeinster), ids(pikeEngland)), groups(list, LogbooksType.SPECIES));
        // Country in its sort order, then day newest first, then region.
        assertEquals(Arrays.asList(ids(pikeEngland), ids(carpLeinster), ids(carpMunster)), groups(list, LogbooksType.REGION));

        // Group 1 on the region tab is the Leinster carp, the one posted with a comment.
        final LogbookActivity logbook = open(list, LogbooksType.REGION, 1);
        assertEquals("Common Carp", logbook.viewSpecies.getEntry().getText().toString());
        assertEquals("Leinster", logbook.viewLocation.getEntry().getText().toString());
        assertEquals("Caught at dawn", logbook.viewComments.getText().toString());
        // post always uploads exactly one main picture.
        assertEquals(1, logbook.viewPicturesMain.getAdapter().getCount());
        // A logbook posted without weather data shows the no-weather view.
        assertEquals(View.VISIBLE, logbook.noWeather.getVisibility());

        // Tapping the picture shows it on its own with the catch's length and weight.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logbook.viewPicturesMain.getChildCount() > 0;
            }
        });
        logbook.viewPicturesMain.getChildAt(0).performClick();
        final PictureViewerActivity viewer = Robolectric.buildActivity(PictureViewerActivity.class,
                TestSupport.nextScreen()).setup().get();
        // The viewer text must hold the posted 61.5 and 3.6, with either a dot or a comma as the
        // decimal separator.
        assertTrue(viewer.viewText.getText().toString().matches(".*61[.,]5.*3[.,]6.*"));
    }

    @Test
    public void editedCommentReachesTheServer() throws Exception {
        final long remoteId = post(CARP, ENGLAND, "2016-05-01 11:00:00", "Caught at dawn");
        // A single logbook, so group 0 of the date tab is the one just posted.
        final LogbookEditActivity edit = edit(open(openList(1), LogbooksType.DATE, 0));

        edit.viewComments.setEntry("Released after the photo");
        shadowOf(edit).clickMenuItem(R.id.ff_menu_save);

        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final JsonObject logbook = serverLogbook(remoteId);
                return "Released after the photo".equals(logbook.get("comments").getAsString());
            }
        });
        // A successful save closes the edit screen.
        assertTrue(edit.isFinishing());
        // Not released, as the server holds it.
        assertEquals(0, serverLogbook(remoteId).get("catch_release").getAsInt());
    }

    @Test
    public void catchesOfOneRegionAndDayShareOneGroup() throws Exception {
        final long pike = post(PIKE, ENGLAND, "2016-05-03 12:00:00", null);
        final long carp = post(CARP, ENGLAND, "2016-05-03 09:00:00", null);

        final List<List<Long>> groups = groups(openList(2), LogbooksType.REGION);
        assertEquals(1, groups.size());
        // Sets are compared because the order within the shared group is not what is being
        // checked.
        assertEquals(new HashSet<>(ids(pike, carp)), new HashSet<>(groups.get(0)));
    }

    @Test
    public void aRegionOfAnotherCountryClearsTheFisheryShown() throws Exception {
        post(CARP, LEINSTER, "2016-05-01 11:00:00", null, null);
        // Posted two days later, the England catch leads the date tab and is the one opened for
        // editing.
        post(CARP, ENGLAND, "2016-05-03 11:00:00", null, BROADLANDS);
        final LogbookEditActivity edit = edit(open(openList(2), LogbooksType.DATE, 0));
        assertEquals("Broadlands Lakes", edit.viewFishery.getEntry().getText().toString());

        // Lets pending work run before the location tap, so the click starts the region picker.
        shadowOf(Looper.getMainLooper()).idle();
        edit.viewLocation.performClick();
        // The result carries the region's local id, not its remote one.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", Region.loadRemote(Region.class, LEINSTER).getId().longValue()));

        assertEquals("Leinster", edit.viewLocation.getEntry().getText().toString());
        assertEquals("", edit.viewFishery.getEntry().getText().toString());
    }

    @Test
    public void aServerPictureDeletedAfterAnotherWasMadeMainLeavesTheServer() throws Exception {
        final long remoteId = post(CARP, ENGLAND, "2016-05-01 11:00:00", null);
        // A second, non-main picture, so the logbook starts with two.
        final long second = upload(remoteId, false);
        final LogbookEditActivity edit = edit(open(openList(1), LogbooksType.DATE, 0));

        // Child 0 is kept before any change, since it holds the main picture at first.
        final View main = edit.viewMedia.getChildAt(0);
        edit.viewMedia.getChildAt(1).findViewById(R.id.ff_item_logbook_edit_media_primary).performClick();
        // The old main picture is deleted only after the other one has been made main.
        main.findViewById(R.id.ff_item_logbook_edit_media_delete).performClick();
        shadowOf(edit).clickMenuItem(R.id.ff_menu_save);

        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final JsonArray media = serverLogbook(remoteId).getAsJsonArray("media");
                // Only the second picture may remain on the server after the save.
                return media.size() == 1 && media.get(0).getAsJsonObject().get("id").getAsLong() == second;
            }
        });
    }

    @Test
    public void aCatchDeletedOnTheServerLeavesTheListOnPullToRefresh() throws Exception {
        final long kept = post(PIKE, ENGLAND, "2016-05-03 12:00:00", null);
        final long deleted = post(CARP, ENGLAND, "2016-05-01 11:00:00", null);
        final LogbooksActivity list = openList(2);

        // Another device deletes one.
        TestSupport.call("DELETE", "/logbooks/" + deleted, user.getToken(), null);
        // Calls the refresh listener directly, as a pull gesture would.
        list.refreshListener.onRefresh();

        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return groups(list, LogbooksType.DATE).equals(Arrays.asList(ids(kept)));
            }
        });
        // The refresh also removes the deleted catch from the user's local logbooks.
        assertEquals(1, user.getLogbooks().size());
    }

    @Test
    public void deletedLogbookLeavesTheAppAndTheServer() throws Exception {
        final long remoteId = post(CARP, ENGLAND, "2016-05-01 11:00:00", null);
        final LogbookEditActivity edit = edit(open(openList(1), LogbooksType.DATE, 0));

        edit.findViewById(R.id.ff_logbook_edit_button).performClick();
        // The delete button asks first; the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the delete the app returns to the list.
        assertEquals(LogbooksActivity.class.getName(), TestSupport.nextScreen().getComponent().getClassName());
        assertTrue(user.getLogbooks().isEmpty());
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return serverLogbook(remoteId) == null;
            }
        });
    }

    @Test
    public void sharingByEmailAsksOnceForTheShareLinkThenOpensTheChooser() throws Exception {
        post(CARP, ENGLAND, "2016-05-01 11:00:00", null);
        final LogbookActivity logbook = open(openList(1), LogbooksType.DATE, 0);

        logbook.findViewById(R.id.ff_logbook_share_email).performClick();

        // Sharing must first fetch a share link from the server before the chooser opens.
        final Intent chooser = TestSupport.startedActivity(logbook);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Common Carp"));
        final Uri picture = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream attachment must hold the very bytes uploaded, so the picture was fetched and
        // written to a file.
        assertTrue(Arrays.equals(PICTURE, Files.readAllBytes(new File(picture.getPath()).toPath())));
        // Counts share requests in the server's log: exactly one proves the link is asked for only
        // once.
        int shareCalls = 0;
        for (final String request : server.requests()) {
            shareCalls += request.matches("POST /api/v2/media/\\d+/share") ? 1 : 0;
        }
        assertEquals(1, shareCalls);
    }

    //==============================================================================================

    /**
     * Posts a logbook of the demo user with one main picture to the server; its remote id.
     */
    private long post(final long species, final long region, final String caught, final String comments) throws Exception {
        return post(species, region, caught, comments, null);
    }

    private long post(final long species, final long region, final String caught, final String comments,
            final Long fishery) throws Exception {
        final JsonObject logbook = new JsonObject();
        // A null fishery is sent as JSON null, so the logbook has no fishery.
        logbook.addProperty("fishery_id", fishery);
        logbook.addProperty("user_id", user.getRemoteId());
        logbook.addProperty("species_id", species);
        logbook.addProperty("region_id", region);
        logbook.addProperty("caught", caught);
        // Every posted logbook gets the same length and weight, the values the picture viewer
        // shows.
        logbook.addProperty("length", 61.5);
        logbook.addProperty("weight", 3.6);
        logbook.addProperty("comments", comments);
        final long id = TestSupport.call("POST", "/logbooks", user.getToken(), logbook)
                .getAsJsonObject("logbook").get("id").getAsLong();
        // Each logbook gets one main picture, so the list and detail screens always have one to
        // show.
        upload(id, true);
        return id;
    }

    /**
     * Uploads a picture of a logbook to the server; its remote id.
     */
    private long upload(final long logbook, final boolean main) throws Exception {
        final JsonObject medium = new JsonObject();
        medium.addProperty("ext", "png");
        // Whether the picture is main and which logbook it belongs to go in the query string.
        return TestSupport.upload("/media?main_picture=" + main + "&logbook_id=" + logbook, user.getToken(),
                medium, PICTURE).getAsJsonObject("medium").get("id").getAsLong();
    }

    /**
     * Searches the server's list of the user's logbooks; null means the server no longer has it,
     * which the delete test waits for.
     */
    private JsonObject serverLogbook(final long remoteId) throws Exception {
        final JsonArray logbooks = TestSupport.call("GET", "/users/" + user.getRemoteId() + "/logbooks",
                user.getToken(), null).getAsJsonArray("logbooks");
        for (final JsonElement logbook : logbooks) {
            if (logbook.getAsJsonObject().get("id").getAsLong() == remoteId) {
                return logbook.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Opens the logbook list, which fetches the user's logbooks, until the date tab shows them.
     */
    private LogbooksActivity openList(final int count) {
        final LogbooksActivity activity = Robolectric.buildActivity(LogbooksActivity.class).setup().get();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int shown = 0;
                // Date groups split the catches by day, so the sizes are summed over every group
                // before being compared with count.
                for (final List<Long> group : groups(activity, LogbooksType.DATE)) {
                    shown += group.size();
                }
                return shown == count;
            }
        });
        return activity;
    }

    private static ListView tab(final LogbooksActivity activity, final LogbooksType type) {
        // Tabs are indexed by the LogbooksType ordinal; each page is tagged with the type's name.
        activity.viewTabs.getTabAt(type.ordinal()).select();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Laid out, as the list's rows take their width from it.
                final View page = activity.viewPager.findViewWithTag(type.name());
                return page != null && page.getWidth() > 0;
            }
        });
        return (ListView) activity.viewPager.findViewWithTag(type.name()).findViewById(R.id.ff_logbooks_list);
    }

    /**
     * The remote ids of the logbooks in each group of a tab, in the order shown.
     */
    private static List<List<Long>> groups(final LogbooksActivity activity, final LogbooksType type) {
        // Each adapter item is one group, a list of logbooks in display order.
        final LogbookSectionAdapter adapter = (LogbookSectionAdapter) tab(activity, type).getAdapter();
        final List<List<Long>> groups = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            final List<Long> group = new ArrayList<>();
            for (final Logbook logbook : adapter.getItem(i)) {
                group.add(logbook.getRemoteId());
            }
            groups.add(group);
        }
        return groups;
    }

    /**
     * Taps the first logbook of a tab's group and opens the screen it starts.
     */
    private static LogbookActivity open(final LogbooksActivity activity, final LogbooksType type, final int group)
            throws ReflectiveOperationException {
        final ListView list = tab(activity, type);
        // The group row is built afresh by the adapter, and its first grid cell is tapped.
        final View row = list.getAdapter().getView(group, null, list);
        final GridView grid = (GridView) row.findViewById(R.id.ff_item_logbooks_grid);
        grid.getAdapter().getView(0, null, grid).performClick();
        return TestSupport.sandboxResources(Robolectric.buildActivity(LogbookActivity.class, TestSupport.nextScreen()).setup().get());
    }

    /**
     * Opens the edit screen from the logbook screen's menu.
     */
    private static LogbookEditActivity edit(final LogbookActivity logbook) {
        // Opening the edit screen goes through the logbook screen's menu item.
        shadowOf(logbook).clickMenuItem(R.id.ff_menu_edit);
        return Robolectric.buildActivity(LogbookEditActivity.class, TestSupport.nextScreen()).setup().get();
    }

    /**
     * Turns a list of ids into a List, so expected groups can be compared with equals.
     */
    private static List<Long> ids(final Long... ids) {
        return Arrays.asList(ids);
    }
}
