package com.lanvevel.android.fishfigure;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.security.LoginActivity;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.callbacks.account.LoginSync;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.services.FishFigureService;
import com.lanvevel.android.fishfigure.services.ServiceBinder;
import com.lanvevel.android.fishfigure.stubserver.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.RetrofitError;

/**
 * Shared test code: the stub server, the app's service as the system binds it, logging in through
 * the app's client, and bounded waits on the main looper.
 */
public final class TestSupport {

    /** The demo account of the stub server's seed data. */
    public static final String DEMO_EMAIL = "demo@catchlog.test";
    public static final String DEMO_PASSWORD = "demo-angler";

    private TestSupport() {
    }

    /**
     * Forgets the default EventBus that CustomApplication installs, which may be done once per
     * process while every test builds a new application: call it after (and before) each test.
     * It also turns ButterKnife's clicks back on: after a click they stay off until a runnable
     * posted to the clicked view runs, and a test that ended before that would leave them off for
     * every later test.
     */
    public static void forgetDefaultEventBus() throws ReflectiveOperationException {
        final Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        final Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
    }

    /**
     * Starts the stub server on a free port of 127.0.0.1 and points the app at it.
     */
    public static StubServer startServer() throws IOException {
        final StubServer server = StubServer.start(0);
        System.setProperty("catchlog.api.url", server.baseUrl());
        return server;
    }

    public static void stopServer(final StubServer server) {
        System.clearProperty("catchlog.api.url");
        server.stop();
    }

    /**
     * Builds the app's FishFigureService and hands its binder to every bindService call, as the
     * system would.
     */
    public static ServiceBinder bindService() {
        final FishFigureService service = Robolectric.buildService(FishFigureService.class).create().get();
        final ServiceBinder binder = (ServiceBinder) service.onBind(FishFigureService.getStartIntent(service));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(service, FishFigureService.class), binder);
        return binder;
    }

    /**
     * Logs in through the app's client and stores the token as the app does; the logged-in user.
     */
    public static User login(final ServiceBinder binder, final String email, final String password) {
        final FishFigureApi api = FishFigureService.getApiService(binder.service);
        final AtomicReference<Object> result = new AtomicReference<>();
        api.login(email, password, new LoginSync<BaseServiceActivity>(FishFigureService.getSessionHandler(binder.service), api) {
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
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.get() != null;
            }
        });
        return (User) result.get();
    }

    /**
     * Sends one JSON request straight to the stub server, as another device of the backend would;
     * the parsed reply, or null when it has no body.
     */
    public static JsonObject call(final String method, final String path, final String token,
            final JsonObject body) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty("catchlog.api.url") + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("X-Auth-Token", token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            final OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
        }
        return reply(connection, method + " " + path);
    }

    /**
     * Registers another angler on the stub server (profile in England), as a second device would;
     * the reply, holding "user" and "token".
     */
    public static JsonObject register(final String email, final String password, final String name)
            throws IOException {
        final JsonObject profile = new JsonObject();
        profile.addProperty("title", "Ms");
        profile.addProperty("name", name);
        profile.addProperty("dob", "1985-03-02 00:00:00");
        profile.addProperty("region_id", 2);
        profile.addProperty("unit", "metric");
        final JsonObject account = new JsonObject();
        account.addProperty("email", email);
        account.addProperty("password", password);
        account.addProperty("terms", true);
        account.addProperty("leaderboard", true);
        account.add("profile", profile);
        return call("POST", "/users", null, account);
    }

    /**
     * Uploads a file straight to the stub server as the app's multipart media POSTs do: the
     * medium part (JSON) and the media part (the bytes); the parsed reply.
     */
    public static JsonObject upload(final String path, final String token, final JsonObject medium,
            final byte[] file) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(
                System.getProperty("catchlog.api.url") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("X-Auth-Token", token);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=part");
        connection.setDoOutput(true);
        final OutputStream out = connection.getOutputStream();
        out.write(("--part\r\nContent-Disposition: form-data; name=\"medium\"\r\n\r\n" + medium
                + "\r\n--part\r\nContent-Disposition: form-data; name=\"media\"; filename=\"file\"\r\n\r\n").getBytes("UTF-8"));
        out.write(file);
        out.write("\r\n--part--\r\n".getBytes("UTF-8"));
        out.close();
        return reply(connection, "POST " + path);
    }

    private static JsonObject reply(final HttpURLConnection connection, final String request) throws IOException {
        if (connection.getResponseCode() >= 300) {
            throw new IOException(request + ": " + connection.getResponseCode());
        }
        final InputStream in = connection.getInputStream();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.size() == 0 ? null : new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
    }

    /**
     * Enters the email and password on the login screen and taps "log in", as a user does; returns
     * once the app answered: another screen started, or a message shown. The service must be bound
     * (bindService).
     */
    public static void logIn(final LoginActivity login, final String email, final String password) {
        // ButterKnife takes one click per looper turn.
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) login.findViewById(R.id.ff_login_text_email)).setText(email);
        ((TextView) login.findViewById(R.id.ff_login_text_password)).setText(password);
        login.findViewById(R.id.ff_login_button_login).performClick();
        final TextView error = (TextView) login.findViewById(R.id.ff_login_error_text);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing() || error.getText().length() > 0;
            }
        });
    }

    /**
     * Waits until the app has started another screen from the activity; the intent it was started
     * with (taken off the list of started activities).
     */
    public static Intent startedActivity(final Activity activity) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Takes the screen of the app started last off the list of started activities, passing over
     * other intents (permission requests); null when there is none.
     */
    public static Intent nextScreen() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /**
     * AppCompat 23's activities wrap their resources in a Resources made with the JVM's class
     * loader, whose android-all classes are not the sandbox's: a drawable named by its class (a
     * ProgressBar's spinner, as in a ProgressDialog) then fails to inflate. Points the wrapper at
     * the sandbox's class loader, as a device's framework loader would be.
     */
    public static <T extends Activity> T sandboxResources(final T activity) throws ReflectiveOperationException {
        final Field classLoader = Resources.class.getDeclaredField("mClassLoader");
        classLoader.setAccessible(true);
        classLoader.set(activity.getResources(), Resources.class.getClassLoader());
        // The drawable inflater keeps the loader it was made with; the next one takes the new one.
        final Field inflater = Resources.class.getDeclaredField("mDrawableInflater");
        inflater.setAccessible(true);
        inflater.set(activity.getResources(), null);
        return activity;
    }

    /**
     * Runs the main looper, where the app's background work reports, until the condition holds
     * (10 s at most).
     */
    public static void waitUntil(final Callable<Boolean> condition) {
        final ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        final long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call() && System.currentTimeMillis() < end) {
                looper.poll(Math.min(50, Math.max(1, end - System.currentTimeMillis())));
                // Advances the looper's clock a frame, so layout passes and short delays run too.
                looper.idleFor(Duration.ofMillis(16));
            }
            assertTrue("not reached within 10 s", condition.call());
        } catch (final Exception e) {
            throw new AssertionError(e);
        }
    }
}
