/*
 * Runs background media-file bookkeeping as an IntentService: addFile and startCleanup send
 * intents whose action is a MediaAction name, and onHandleIntent handles them one at a time on the
 * service's worker thread. Adding saves a ManagedMediaFile row for the URI. Cleanup binds to
 * FishFigureService, blocks on connectedLatch until MediaServiceConnection stores the binder and
 * counts down, and, only if that binder reports idle, deletes each recorded file no Media row
 * points to, from disk and from the table. The binding is released whatever the outcome.
 */
package com.lanvevel.android.fishfigure.managed.media;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.util.Log;

import com.activeandroid.query.Select;
import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.common.lib.utils.UriUtils;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.services.FishFigureService;
import com.lanvevel.android.fishfigure.services.ServiceBinder;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class ManagedMediaService extends IntentService {

    static final String TAG = ManagedMediaService.class.getSimpleName();

    // Core vars.

    final CountDownLatch connectedLatch = new CountDownLatch(1);
    /**
     * Passes this service to the connection so its callbacks can fill binder and open
     * connectedLatch.
     */
    private final ServiceConnection connection = new MediaServiceConnection(this);

    /**
     * Set and cleared by MediaServiceConnection; cleanup reads it only after the latch opens.
     */
    ServiceBinder binder;

    // Setup and tear down.

    public ManagedMediaService() {
        super(ManagedMediaService.class.getSimpleName());
    }

    // Static intent services.

    public static void addFile(final Context context, final Uri uri) {
        final Intent intent = new Intent(context, ManagedMediaService.class);
        intent.setAction(MediaAction.ADD_FILE.name());
        intent.putExtra("file", uri);
        context.startService(intent);
    }

    public static void startCleanup(final Context context) {
        final Intent intent = new Intent(context, ManagedMediaService.class);
        intent.setAction(MediaAction.CLEANUP.name());
        context.startService(intent);
    }

    // Intent service interface.

    @Override
    protected final void onHandleIntent(final Intent intent) {
        if (null != intent &&
                null != intent.getAction()) {
            // valueOf throws IllegalArgumentException for an action string that is not a
            // MediaAction name.
            final MediaAction action = MediaAction.valueOf(intent.getAction());
            switch (action) {
                case ADD_FILE:
                    // Read uri argument and add to managed files table.
                    final Uri uri = intent.getParcelableExtra("file");
                    // Stamped with the current time, so cleanup visits it in the order it was
                    // added.
                    final ManagedMediaFile file = new ManagedMediaFile(uri);
                    file.save();

                    break;

                case CLEANUP:
                    // Cycle through managed files vs user media objects and delete as necessary.
                    cleanupUnusedFiles();

                    break;

                default:
                    throw new IllegalStateException("Unknown action: " + action);
            }
        } else {
            Log.w(TAG, "Terminating on null intent or null action");
        }
    }

    // Cleanup.

    private void cleanupUnusedFiles() {
        // Grab service connection.
        bindService(FishFigureService.getStartIntent(this), connection, BIND_AUTO_CREATE);

        // Wait for connection.
        try {
            // Blocks the worker thread until onServiceConnected counts down; an interrupt skips
            // cleanup and is logged.
            connectedLatch.await();
            // When the bound service is busy, no file is touched this run.
            if (binder.isIdle()) {
                // Get all managed files from local db.
                final List<ManagedMediaFile> files = ManagedMediaFile.queryAllOrderedByCreated();
                for (final ManagedMediaFile file : files) {
                    // Unused when no user media refers to it.
                    final boolean unused =
                        !new Select()
                            .from(Media.class)
                            .where(
                                "AbsoluteUrl = ?",
                                file.location)
                            .exists();
                    if (unused) {
                        // Check for file and delete as necessary.
                        final File image = new File(UriUtils.getFileUri(this, file.location).getPath());
                        if (image.exists()) {
                            if (image.delete()) {
                                new StringBuilder().append("Cleaned ").append(image.getPath());
                            } else {
                                Log.w(TAG, "Failed to clean " + image.getPath());
                            }
                        }
                        // The row goes whether the file was missing, deleted or failed to delete.
                        file.delete();
                    }
                }
            }
        } catch (final InterruptedException e) {
            ErrorLogger.logError(e, TAG, null);
        } finally {
            // Unbinding in finally releases the connection even after an interrupt or a database
            // error.
            unbindService(connection);
        }
    }
}
