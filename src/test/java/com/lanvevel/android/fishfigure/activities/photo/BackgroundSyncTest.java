/*
 * Checks the first sync that follows a login through the real login screen, against a stub server
 * started before each test and stopped after it. The sync finishes after the login call returns,
 * so each test first polls the local tables and only then reads what was stored and which requests
 * the server logged. The default event bus is forgotten both before and after each test, so no
 * subscriber from one test is still registered in the next.
 */
package com.lanvevel.android.fishfigure.activities.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonObject;
import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.activities.security.LoginActivity;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.enums.BasinType;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.fishing.Method;
import com.lanvevel.android.fishfigure.models.location.Basin;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The first data sync after login: the user's logbooks and favourites, and the reference tables
 * that are still empty, read in any device locale.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {

    /**
     * The stub server for the running test, kept so its request log can be read and so it can be
     * stopped in teardown.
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
    public void loginFillsTheEmptyTablesFromTheServer() throws Exception {
        // A catch the user saved on another device, and methods already stored here.
        final JsonObject account = TestSupport.call("POST", "/login?username=" + TestSupport.DEMO_EMAIL
                + "&password=" + TestSupport.DEMO_PASSWORD, null, null);
        // The server id of the account comes from the login reply, so the logbook posted below
        // belongs to the same account the app logs into.
        final long userId = account.getAsJsonObject("user").get("id").getAsLong();
        final JsonObject logbook = new JsonObject();
        logbook.addProperty("user_id", userId);
        // Species and region are given as server ids, and the stored logbook must resolve the
        // species to a stored row, which is checked by name below.
        logbook.addProperty("species_id", 1);
        logbook.addProperty("region_id", 2);
        logbook.addProperty("caught", "2016-05-01 11:00:00");
        logbook.addProperty("length", 61.5);
        logbook.addProperty("weight", 3.6);
        // Posted straight to the server with the login token, so the app can only learn of this
        // logbook through its sync.
        TestSupport.call("POST", "/logbooks", account.get("token").getAsString(), logbook);
        // One locally saved method makes the methods table non-empty, so the sync has to leave
        // that table alone.
        new Method(1).setName("Float").save();

        TestSupport.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                TestSupport.DEMO_EMAIL, TestSupport.DEMO_PASSWORD);

        // All three conditions are polled together because the tables may fill in any order, so
        // the wait ends only when fisheries, species and the user's logbooks are all in.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BaseModel.countAll(Fishery.class) == 6 && BaseModel.countAll(Specie.class) == 9
                        && User.getLoggedInUser(RuntimeEnvironment.getApplication()).getLogbooks().size() == 1;
            }
        });
        final User user = User.getLoggedInUser(RuntimeEnvironment.getApplication());
        assertEquals("Common Carp", user.getLogbooks().get(0).getSpecie().getName());
        // The favourites are fetched under the server id taken from the login reply.
        assertTrue(server.requests().contains("GET /api/v2/users/" + userId + "/fisheries"));
        // No methods request and still exactly one stored method show that the non-empty table was
        // skipped rather than refilled.
        assertFalse(server.requests().contains("GET /api/v2/methods"));
        assertEquals(1, BaseModel.countAll(Method.class));
    }

    @Test
    public void aTurkishDeviceReadsTheServersBasinTypesAndUnit() {
        // Upper-cased in Turkish, "river" and "metric" would name no constant.
        final Locale locale = Locale.getDefault();
        // The default locale applies to the whole JVM, so it is changed inside the try and
        // restored in the finally; otherwise later tests would run in Turkish.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            TestSupport.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(),
                    TestSupport.DEMO_EMAIL, TestSupport.DEMO_PASSWORD);
            TestSupport.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Stored fisheries are only the sign that the sync has written data; the basin
                    // and the profile are read after the wait.
                    return BaseModel.countAll(Fishery.class) == 6;
                }
            });
            // Basin 1 is loaded by its server id. Its type and the profile's unit come from server
            // strings that must map to enum constants whatever the default locale.
            assertEquals(BasinType.RIVER, Basin.loadRemote(Basin.class, 1).getType());
            assertEquals(Unit.METRIC, User.getLoggedInUser(RuntimeEnvironment.getApplication())
                    .getUserProfile().getUnit());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
