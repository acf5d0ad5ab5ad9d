/*
 * Walks the app as a user would start it, against the stub server, and reports where it ends up.
 * start launches StartupActivity with the launcher intent, then builds each activity that
 * TestSupport.nextScreen reports until it returns null, logging in at most once. The last screen's
 * visible texts are printed and its decor view is drawn to a PNG. The finally block stops the
 * server and resets the default EventBus even when a step throws.
 */
package com.lanvevel.android.fishfigure;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevel.android.fishfigure.activities.StartupActivity;
import com.lanvevel.android.fishfigure.activities.security.LoginActivity;
import com.lanvevel.android.fishfigure.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command, not part of the test run: starts the stub server, launches
 * StartupActivity as the host does, and follows the screens it opens; on the login screen it logs
 * in with -Demail and -Dpassword when given. It prints the visible texts of the screen reached and
 * saves it as target/launcher-SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        TestSupport.forgetDefaultEventBus();
        final StubServer server = TestSupport.startServer();
        try {
            TestSupport.bindService();
            // ACTION_MAIN with CATEGORY_LAUNCHER is the intent the home screen sends; setup drives
            // the activity through create, start and resume.
            Activity screen = Robolectric.buildActivity(StartupActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            final String email = System.getProperty("email");
            boolean loggedIn = false;
            // Each screen is built with the intent that started it, so its extras arrive; screen
            // always holds the last one built.
            for (Intent next; (next = TestSupport.nextScreen()) != null; ) {
                System.out.println("-> " + next.getComponent().getShortClassName());
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // loggedIn limits this to one attempt, so a failed login that reopens the login
                // screen is not retried.
                if (screen instanceof LoginActivity && email != null && !loggedIn) {
                    loggedIn = true;
                    TestSupport.logIn((LoginActivity) screen, email, System.getProperty("password", ""));
                }
            }
            System.out.println("Screen: " + screen.getClass().getName());
            printTexts(screen.getWindow().getDecorView());
            final View root = screen.getWindow().getDecorView();
            // createBitmap throws on a zero width or height, so the decor view must already be
            // laid out; NATIVE graphics mode makes draw produce real pixels.
            final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The folder comes from -Dscreenshot.dir and defaults to target; the name uses the
            // screen's simple class name, so a rerun overwrites it.
            final File png = new File(System.getProperty("screenshot.dir", "target"),
                    "launcher-" + screen.getClass().getSimpleName() + ".png");
            final OutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            TestSupport.stopServer(server);
            TestSupport.forgetDefaultEventBus();
        }
    }

    /**
     * Depth-first walk in child order; isShown also checks ancestors, so a hidden view skips its
     * whole subtree, and buttons print too because they are TextViews.
     */
    private static void printTexts(final View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
