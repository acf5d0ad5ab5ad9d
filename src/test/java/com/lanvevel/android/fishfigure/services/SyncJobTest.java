/*
 * Runs the sync queue of FishFigureService against a stub server. The test switches the shadowed
 * network on and off and hands connectivity starts straight to the bound service. Each test logs
 * in on the login screen and waits for the first sync, then saves or edits catches through
 * LogbookEditActivity. Some tests first create catches on the server by direct calls, as another
 * device would. Results are read from the bound service, the local Logbook rows, and the server's
 * replies and request log.
 */
package com.lanvevel.android.fishfigure.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;

import com.google.common.io.ByteStreams;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.activities.logbook.LogbookEditActivity;
import com.lanvevel.android.fishfigure.activities.security.LoginActivity;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.stubserver.StubServer;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithHeaderAndFreeText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

/**
 * The background sync queue: changes saved here reach the server when the network allows it; a
 * change the server refuses for good is dropped, and a network failure stops the queue. A
 * destroyed sync service leaves the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {

    // Seed data of the stub server: Common Carp and Broadlands Lakes.
    private static final long CARP = 1;
    /**
     * These are remote ids on the stub server, looked up with loadRemote rather than by local row
     * id.
     */
    private static final long BROADLANDS = 1;

    /** A 2x2 PNG. */
    private static final byte[] PICTURE = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAE0lEQVR4nGOQy98BRAx63XZABAAgJAR50pSBIQAAAABJRU5ErkJggg==", 0);

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ServiceBinder binder;
    /**
     * Shadow of the system connectivity manager; setting its active network to null makes the
     * device read as offline.
     */
    private ShadowConnectivityManager connectivity;

    /**
     * The bus is reset first, so the service bound next registers on a fresh bus.
     */
    @Before
    public void startServer() throws Exception {
        TestSupport.forgetDefaultEventBus();
        server = TestSupport.startServer();
        binder = TestSupport.bindService();
        connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @After
    public void stopServer() throws Exception {
        TestSupport.stopServer(server);
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void logbookSavedOfflineReachesTheServerWithItsPictureWhenConnectivityComesBack() throws Exception {
        final User user = logIn(0);
        // The device goes offline only after login, so the first sync has already run with the
        // network up.
        connectivity.setActiveNetworkInfo(null);
        final File picture = new File(app.getCacheDir(), "catch.png");
        Files.write(picture.toPath(), PICTURE);
        final long id = saveNewLogbook(user, Uri.fromFile(picture));

        // Nothing is sent while offline: the logbook and its picture wait in the queue.
        assertFalse(binder.isIdle());
        // The request log holds method and path, so no logbook POST has reached the server.
        assertFalse(server.requests().contains("POST /api/v2/logbooks"));

        // A connected Wi-Fi network; the arguments after the type are subtype 0 and available
        // true.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Setting the network alone does not notify the app, so the connectivity broadcast is sent
        // by hand.
        connectivityChanged();

        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The queue is done with the picture once its sync-added mark has been cleared to
                // null.
                return binder.isIdle() && Logbook.load(Logbook.class, id).getPicture().getSyncAdded() == null;
            }
        });
        // The logbooks are read back from the server with the user's token.
        final JsonArray logbooks = TestSupport.call("GET", "/users/" + user.getRemoteId() + "/logbooks",
                user.getToken(), null).getAsJsonArray("logbooks");
        assertEquals(1, logbooks.size());
        final JsonObject posted = logbooks.get(0).getAsJsonObject();
        final JsonObject medium = posted.getAsJsonArray("media").get(0).getAsJsonObject();
        final Logbook logbook = Logbook.load(Logbook.class, id);
        assertNull(logbook.getSyncAdded());
        // The local row took the server's id from the POST reply, and so did its picture.
        assertEquals(posted.get("id").getAsLong(), logbook.getRemoteId());
        assertEquals(medium.get("id").getAsLong(), logbook.getPicture().getRemoteId());
        assertEquals(1, medium.get("main_picture").getAsInt());
        // The bytes served at the medium's absolute URL must match the uploaded picture byte for
        // byte.
        assertArrayEquals(PICTURE, ByteStreams.toByteArray(new URL(medium.get("absolute_url").getAsString()).openStream()));
    }

    @Test
    public void editOfALogbookTheServerNoLongerHasIsRefusedAndTheLogbookDroppedHere() throws Exception {
        // Direct calls for the other device use that device's own login token, not the app's.
        final String token = otherDevice().get("token").getAsString();
        // With no pictures; login then brings this one catch down as the only local logbook.
        final long remoteId = catchOnOtherDevice(0);
        final Logbook logbook = logIn(1).getLogbooks().get(0);

        // The other device deletes it, then it is edited here: the server answers 422.
        TestSupport.call("DELETE", "/logbooks/" + remoteId, token, null);
        // Saving queues a PUT for the logbook's remote id, which the server now refuses.
        shadowOf(edit(logbook)).clickMenuItem(R.id.ff_menu_save);

        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A refusal for good removes the local logbook, leaving zero rows.
                return binder.isIdle() && BaseModel.countAll(Logbook.class) == 0;
            }
        });
        // The PUT was really sent, so the row went because of the reply and not before sending.
        assertTrue(server.requests().contains("PUT /api/v2/logbooks/" + remoteId));
    }

    @Test
    public void offlineEditsOfANewCatchAndOfAServerCatchsPicturesReachTheServerOnceConnected() throws Exception {
        // Two pictures, the first of them main; the sync after login brings the catch down with
        // both.
        final long remoteId = catchOnOtherDevice(2);
        final User user = logIn(1);
        final Logbook stored = user.getLogbooks().get(0);
        // The device goes offline only after the first sync has stored the server catch.
        connectivity.setActiveNetworkInfo(null);

        // A new catch, edited before it synced.
        final long id = saveNewLogbook(user, null);
        shadowOf(edit(Logbook.load(Logbook.class, id))).clickMenuItem(R.id.ff_menu_save);
        // The second picture of the catch from the other device deleted.
        final LogbookEditActivity edit = edit(stored);
        ((ViewGroup) edit.findViewById(R.id.ff_logbook_edit_media)).getChildAt(1)
                .findViewById(R.id.ff_item_logbook_edit_media_delete).performClick();
        // Saving the server catch queues the picture deletion along with the comment change.
        shadowOf(edit).clickMenuItem(R.id.ff_menu_save);

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        connectivityChanged();

        // Each poll reads the server again, so the condition sees the state after every change
        // sent.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final JsonArray logbooks = TestSupport.call("GET", "/users/" + user.getRemoteId() + "/logbooks",
                        user.getToken(), null).getAsJsonArray("logbooks");
                // Index 0 is the server catch, now down to one picture; index 1 is the new catch,
                // whose edited comment arrived.
                return binder.isIdle() && logbooks.size() == 2
                        && logbooks.get(0).getAsJsonObject().getAsJsonArray("media").size() == 1
                        && "Released".equals(logbooks.get(1).getAsJsonObject().get("comments").getAsString());
            }
        });
        // The test expects the stub server to number logbooks in sequence, so the new catch gets
        // the id after the other device's catch.
        assertEquals(remoteId + 1, Logbook.load(Logbook.class, id).getRemoteId());
    }

    @Test
    public void networkFailureStopsTheQueueAndKeepsTheChange() throws Exception {
        final User user = logIn(0);
        // The server is out of reach: nothing listens on this port.
        final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Port 0 lets the system pick a free port; closing it at once leaves that port number with
        // no listener.
        socket.close();
        // The API address now points at the closed port, so the sync of the next save fails to
        // connect.
        System.setProperty("catchlog.api.url", "http://127.0.0.1:" + socket.getLocalPort() + StubServer.API_PATH);
        final long id = saveNewLogbook(user, null);

        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The end of the sync thread shows that the queue has stopped.
                return !binder.service.syncThread.isAlive();
            }
        });
        final Logbook logbook = Logbook.load(Logbook.class, id);
        // One failed attempt is counted, and the catch keeps its pending mark and its place in the
        // queue.
        assertEquals(1, logbook.getSyncFailures());
        assertNotNull(logbook.getSyncAdded());
        assertTrue(binder.service.syncQueue.contains(logbook));
    }

    @Test
    public void aDestroyedServiceNoLongerHearsTheBus() {
        final ServiceController<FishFigureService> controller = Robolectric.buildService(FishFigureService.class).create();
        // Creating the service registers it on the default bus.
        assertTrue(EventBus.getDefault().isRegistered(controller.get()));

        controller.destroy();

        // Destroy must unregister the service, or the bus would keep delivering events to it.
        assertFalse(EventBus.getDefault().isRegistered(controller.get()));
    }

    //==============================================================================================

    /**
     * Logs in on the login screen; returns once the first sync has stored the species, the
     * fisheries and the given number of logbooks.
     */
    private User logIn(final int logbooks) {
        TestSupport.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                TestSupport.DEMO_EMAIL, TestSupport.DEMO_PASSWORD);
        // All three conditions are polled together; the user may be null before login completes,
        // hence the null check.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                final User user = User.getLoggedInUser(RuntimeEnvironment.getApplication());
                return Specie.loadRemote(Specie.class, CARP) != null && Fishery.loadRemote(Fishery.class, BROADLANDS) != null
                        && user != null
                        && user.getLogbooks().size() == logbooks;
            }
        });
        return User.getLoggedInUser(app);
    }

    /**
     * A catch at a fishery stored as the catch-details screen leaves it (with its picture, if
     * any), saved on the edit screen; its local id.
     */
    private long saveNewLogbook(final User user, final Uri picture) {
        // These are the fields the catch-details screen sets; the region comes from the user's
        // profile.
        final Logbook logbook = new Logbook().setLength(61.5f).setWeight(3.6f).setDateCaught(new Date())
                .setSpecie(Specie.loadRemote(Specie.class, CARP)).setUser(user)
                .setFishery(Fishery.loadRemote(Fishery.class, BROADLANDS))
                .setRegion(user.getUserProfile().getRegion()).setPrivate(false);
        // The catch is saved first so the Media row can point to it.
        logbook.save();
        if (picture != null) {
            Media.create(app, picture).setLogbook(logbook).setMain(true).save();
        }
        // The manual intent opens the edit screen for a catch just entered, rather than for a
        // stored one.
        final LogbookEditActivity edit = Robolectric.buildActivity(LogbookEditActivity.class,
                LogbookEditActivity.createManualIntent(app, logbook)).setup().get();
        // Idling the main looper lets the screen's posted setup work run before the click; idling
        // again after it lets the save's posted work run.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.ff_logbook_edit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return logbook.getId();
    }

    /**
     * The demo angler logged in on another device: the login reply.
     */
    private static JsonObject otherDevice() throws Exception {
        // The stub login reply carries the token and the user object used below.
        return TestSupport.call("POST", "/login?username=" + TestSupport.DEMO_EMAIL
                + "&password=" + TestSupport.DEMO_PASSWORD, null, null);
    }

    /**
     * A catch saved on another device with the given number of pictures (the first main), which
     * the first sync after login brings here; its remote id.
     */
    private static long catchOnOtherDevice(final int pictures) throws Exception {
        final JsonObject account = otherDevice();
        final String token = account.get("token").getAsString();
        final JsonObject caught = new JsonObject();
        // The other device's user id comes from its login reply, so the catch belongs to the demo
        // angler.
        caught.addProperty("user_id", account.getAsJsonObject("user").get("id").getAsLong());
        caught.addProperty("species_id", CARP);
        caught.addProperty("region_id", 2);
        caught.addProperty("caught", "2016-05-01 11:00:00");
        caught.addProperty("length", 61.5);
        caught.addProperty("weight", 3.6);
        final long remoteId = TestSupport.call("POST", "/logbooks", token, caught)
                .getAsJsonObject("logbook").get("id").getAsLong();
        final JsonObject medium = new JsonObject();
        medium.addProperty("ext", "png");
        for (int i = 0; i < pictures; i++) {
            // main_picture is true only when i equals 0, so with two pictures the query values are
            // true, then false.
            TestSupport.upload("/media?main_picture=" + (i == 0) + "&logbook_id=" + remoteId, token, medium, PICTURE);
        }
        return remoteId;
    }

    /**
     * Opens the edit screen of a stored catch, as its logbook screen does, with the comment
     * "Released" entered.
     */
    private LogbookEditActivity edit(final Logbook logbook) {
        // The edit intent loads the stored catch; the comment is entered but not saved, so callers
        // click save themselves.
        final LogbookEditActivity edit = Robolectric.buildActivity(LogbookEditActivity.class,
                LogbookEditActivity.editIntent(app, logbook)).setup().get();
        ((EntryViewWithHeaderAndFreeText) edit.findViewById(R.id.ff_logbook_edit_comments)).setEntry("Released");
        return edit;
    }

    /**
     * The platform's connectivity broadcast, and the service start it leads to, as the system
     * delivers them.
     */
    private void connectivityChanged() {
        // Idling after the broadcast lets the receiver run and record the service start it makes.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (FishFigureService.ACTION_CONNECTIVITY_CHANGED.equals(started.getAction())) {
                assertEquals(FishFigureService.class.getName(), started.getComponent().getClassName());
                // The intent goes to the bound service instance, which holds the queue, rather
                // than to a newly built one; only the first matching start is handled.
                binder.service.onStartCommand(started, 0, 1);
                return;
            }
        }
        // This is reached only when the receiver started no service with the connectivity action.
        fail("no service started on the connectivity change");
    }
}
