/*
 * Records two files in the app cache as temporary media through ManagedMediaService and ties one
 * of them to a Media row. It then starts the app and checks that only the untied file is deleted,
 * both from disk and from the records. The service instance is created once per test, and every
 * intent started for it is handed to that same instance: first after addFile, and again after
 * StartupActivity starts. The test waits for each result by polling rather than reading it at
 * once.
 */
package com.lanvevel.android.fishfigure.managed.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.activities.StartupActivity;
import com.lanvevel.android.fishfigure.models.user.Media;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Temporary pictures the app records are deleted at the next start once no media refers to them.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagedMediaCleanupTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<ManagedMediaService> service;

    /**
     * The bus is reset and the main service bound before ManagedMediaService is created, so it
     * starts against a fresh bus.
     */
    @Before
    public void startService() throws Exception {
        TestSupport.forgetDefaultEventBus();
        TestSupport.bindService();
        service = Robolectric.buildService(ManagedMediaService.class).create();
    }

    @After
    public void stopService() throws Exception {
        service.destroy();
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void startDeletesTheRecordedFileNoMediaUsesAndKeepsTheOtherOne() throws Exception {
        final File unused = new File(app.getCacheDir(), "unused.jpg");
        final File kept = new File(app.getCacheDir(), "kept.jpg");
        // Each file gets one byte, so it really exists on disk and its deletion can be seen.
        Files.write(unused.toPath(), new byte[]{1});
        Files.write(kept.toPath(), new byte[]{2});
        ManagedMediaService.addFile(app, Uri.fromFile(unused));
        ManagedMediaService.addFile(app, Uri.fromFile(kept));
        deliverStartedIntents();
        // Waits until both files are recorded, so that the later count of 1 means a record was
        // removed.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ManagedMediaFile.queryAllOrderedByCreated().size() == 2;
            }
        });
        Media.create(app, Uri.fromFile(kept)).setMain(true).save();

        // Starting the app is what sets off the cleanup; the intents it starts are delivered on
        // the next line.
        Robolectric.buildActivity(StartupActivity.class).setup();
        deliverStartedIntents();

        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !unused.exists() && ManagedMediaFile.queryAllOrderedByCreated().size() == 1;
            }
        });
        assertTrue(kept.exists());
        assertEquals(Uri.fromFile(kept), ManagedMediaFile.queryAllOrderedByCreated().get(0).location);
    }

    /**
     * Hands the intents started for ManagedMediaService to it, as the system does.
     */
    private void deliverStartedIntents() {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (ManagedMediaService.class.getName().equals(started.getComponent().getClassName())) {
                // Flags 0 and start id 1, as for a first plain start.
                service.withIntent(started).startCommand(0, 1);
            }
        }
    }
}
