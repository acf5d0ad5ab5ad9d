package com.lanvevel.android.fishfigure.activities.photo;

import android.app.Activity;

import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.fishing.Method;
import com.lanvevel.android.fishfigure.models.location.Weather;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

/**
 * Provides functionality to synchronize database's data with the server
 */
public class BackgroundSync {
    // FIELDS =========================================================================================================

    // The activity
    final Activity activity;

    // CONSTRUCTOR ====================================================================================================

    /**
     * Constructor
     *
     * @param activity The related activity
     */
    public BackgroundSync(final Activity activity) {
        // The activity is used only to look up the logged-in user on the worker thread.
        this.activity = activity;
    }

    // PUBLIC METHODS =================================================================================================

    /**
     * Performs background synchronization
     *
     * @param serverApi      The api to use
     * @param requestHandle  The server request handle
     */
    public final void sync(final FishFigureApi serverApi, final ServerRequestHandle requestHandle) {

        // The database counts and the request setup run off the main thread. The thread carries
        // the class name to make it easy to find.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // Gets ready data flags
                final boolean fisheriesReady = Fishery.countAll(Fishery.class) > 0;
                final boolean methodsReady = Method.countAll(Method.class) > 0;
                final boolean speciesReady = Specie.countAll(Specie.class) > 0;
                final boolean weathersReady = Weather.countAll(Weather.class) > 0;
                // Gets user
                final User user = User.getLoggedInUser(activity);
                // Asynchronously synchronize user's logbooks
                serverApi.getUserLogbooks(user.getRemoteId(), new LogbooksSyncCallback(BackgroundSync.this,
                        requestHandle, serverApi));
                // Asynchronously synchronize user's favourite fisheries
                serverApi.getFavouriteFisheries(user.getRemoteId(), new FavouriteFisheriesSyncCallback
                        (requestHandle, serverApi, user));
                // Loads fisheries when none are stored
                if (!fisheriesReady) {
                    // Fisheries, methods and species are fetched only when their table is empty. A
                    // partly filled table is never refreshed here.
                    serverApi.getFisheries(new ModelListSyncCallback<>(BackgroundSync.this,
                            requestHandle, serverApi, Fishery.class));

                }
                // Loads methods when none are stored
                if (!methodsReady) {
                    serverApi.getMethods(new ModelListSyncCallback<>(BackgroundSync.this,
                            requestHandle, serverApi, Method.class));

                }
                // Loads species when none are stored
                if (!speciesReady) {
                    serverApi.getSpecies(new ModelListSyncCallback<>(BackgroundSync.this,
                            requestHandle, serverApi, Specie.class));

                }
            }
        }, BackgroundSync.class.getSimpleName()).start();
    }
}
