package com.lanvevel.android.fishfigure.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.callbacks.ModelUpdateCallback;
import com.lanvevel.android.fishfigure.server.callbacks.SyncableListCallback;
import com.lanvevel.android.fishfigure.server.callbacks.account.LoginSync;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.responses.user.LogbookResponse;
import com.lanvevel.android.fishfigure.server.responses.user.LogbooksResponse;
import com.lanvevel.android.fishfigure.services.FishFigureService;
import com.lanvevel.android.fishfigure.services.ServiceBinder;
import com.lanvevel.android.fishfigure.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import java.net.URI;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.RetrofitError;

/**
 * The app's own client, the Retrofit API that FishFigureService builds, against the stand-in
 * backend started here on 127.0.0.1: log in, post a logbook and read it back; a wrong password is a
 * login failure.
 */
@RunWith(RobolectricTestRunner.class)
public class FishFigureApiTest {

    // The demo account and a species of the server's seed data.
    private static final String EMAIL = "demo@catchlog.test";
    private static final String PASSWORD = "demo-angler";
    private static final long CARP = 1;

    private StubServer server;
    private FishFigureApi api;
    private ServerRequestHandle handle;

    @Before
    public void startServerAndService() throws Exception {
        server = StubServer.start(0);
        System.setProperty("catchlog.api.url", server.baseUrl());
        assertEquals("127.0.0.1", URI.create(new ApiEndpoint().getUrl()).getHost());
        final FishFigureService service = Robolectric.buildService(FishFigureService.class).create().get();
        final ServiceBinder binder = (ServiceBinder) service.onBind(FishFigureService.getStartIntent(service));
        api = FishFigureService.getApiService(binder.service);
        handle = FishFigureService.getSessionHandler(binder.service);
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("catchlog.api.url");
        server.stop();
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void loggedInUserPostsALogbookAndReadsItBack() {
        final User user = (User) login(PASSWORD);
        final Logbook logbook = new Logbook().setDateCaught(new Date(1462095000000L)).setLength(61.5f)
                .setWeight(3.6f).setUser(user).setSpecie(new Specie(CARP))
                .setRegion(user.getUserProfile().getRegion());

        final AtomicReference<Boolean> posted = new AtomicReference<>();
        api.postLogbook(logbook, new ModelUpdateCallback<LogbookResponse, Logbook, BaseServiceActivity>(handle, api, logbook) {
            @Override
            public void onSuccess() {
                posted.set(true);
            }

            @Override
            public void retry(final FishFigureApi again) {
                again.postLogbook(logbook, this);
            }

            @Override
            public void onFailure(final RetrofitError error, final ServerErrorResponse response) {
                posted.set(false);
            }
        });
        assertTrue(await(posted));
        assertNotEquals(0, logbook.getRemoteId());

        final AtomicReference<List<Logbook>> read = new AtomicReference<>();
        api.getUserLogbooks(user.getRemoteId(), new SyncableListCallback<LogbooksResponse, Logbook, BaseServiceActivity>(handle, api, Logbook.class) {
            @Override
            public void saveItems(final List<Logbook> items) {
                read.set(items);
            }

            @Override
            public void retry(final FishFigureApi again) {
                again.getUserLogbooks(user.getRemoteId(), this);
            }

            @Override
            public void onFailure(final RetrofitError error, final ServerErrorResponse response) {
                throw new AssertionError("getUserLogbooks failed", error);
            }
        });
        final List<Logbook> logbooks = await(read);
        assertEquals(1, logbooks.size());
        assertEquals(logbook.getRemoteId(), logbooks.get(0).getRemoteId());
        assertEquals(61.5f, logbooks.get(0).getLength(), 0.001f);
        assertEquals("Common Carp", logbooks.get(0).getSpecie().getName());
    }

    @Test
    public void wrongPasswordIsALoginFailure() {
        final Object result = login("not-the-password");
        assertTrue(result instanceof RetrofitError);
        assertEquals(401, ((RetrofitError) result).getResponse().getStatus());
    }

    /**
     * Logs in through the client; the user (its token stored as the app does) or the error.
     */
    private Object login(final String password) {
        final AtomicReference<Object> result = new AtomicReference<>();
        api.login(EMAIL, password, new LoginSync<BaseServiceActivity>(handle, api) {
            @Override
            public void handleUser(final User user) {
                new PreferenceStore(RuntimeEnvironment.getApplication()).setUserToken(user.getToken());
                result.set(user);
            }

            @Override
            public void onFailure(final RetrofitError error, final ServerErrorResponse response) {
                result.set(error);
            }
        });
        return await(result);
    }

    /**
     * Runs the main looper, where the client delivers its results, until the value is set (10 s at
     * most).
     */
    private static <T> T await(final AtomicReference<T> value) {
        final ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        final long end = System.currentTimeMillis() + 10000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            looper.poll(Math.max(1, end - System.currentTimeMillis()));
            looper.idle();
        }
        assertNotNull("no answer within 10 s", value.get());
        return value.get();
    }
}
