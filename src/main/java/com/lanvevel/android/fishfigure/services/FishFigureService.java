/*
 * Long-running service that owns the REST client and a priority queue of local models waiting to
 * be sent to the server. A SyncThread works through that queue and is started when the network
 * allows. The constructor builds the Retrofit API over OkHttp, with AuthInterceptor and
 * AutoLoginTask bound to this instance. onCreate fills the queue from local logbooks and media and
 * from non-synced user fisheries. Connectivity intents, 3G-setting events and enqueueSync each
 * re-check the network, then start or cancel the worker. The queue, the syncThread field and the
 * lock are shared with SyncThread and ServiceBinder.
 */
package com.lanvevel.android.fishfigure.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.squareup.okhttp.OkHttpClient;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.base.sync.SyncableModel;
import com.lanvevel.android.fishfigure.models.events.On3GDataSet;
import com.lanvevel.android.fishfigure.models.pivot.UserFishery;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.server.ApiEndpoint;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.GsonProvider;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import retrofit.RestAdapter;
import retrofit.RestAdapter.LogLevel;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class FishFigureService extends Service {

    static final String TAG = FishFigureService.class.getSimpleName();

    public static final String ACTION_CONNECTIVITY_CHANGED = FishFigureService.class.getName() +
            ".ACTION_CONNECTIVITY_CHANGED";

    /**
     * Seconds used for the connect, read and write timeouts; it is also the value resetReadTimeout
     * restores.
     */
    private final int defaultTimeout = 10;
    private final ServiceBinder binder = new ServiceBinder(this);

    /**
     * Refreshed by updateNetworkState. connected mirrors NetworkInfo.isAvailable, and
     * onUnmeteredNetwork is true for Wi-Fi, Ethernet or Bluetooth.
     */
    private boolean connected, onUnmeteredNetwork;

    private final OkHttpClient httpClient;
    private final FishFigureApi apiService;
    private final ServerRequestHandle sessionHandler;
    private ConnectivityManager connectivityManager;
    /**
     * Created in onCreate, so it is null before then. AuthInterceptor, AutoLoginTask and
     * isSyncAllowed all read it.
     */
    PreferenceStore sessionManager;

    /**
     * Guards starting and cancelling the sync thread; SyncThread.isRunning and cancel lock on it
     * too.
     */
    final Object lock;
    SyncThread syncThread;
    /**
     * Ordered by the models' natural ordering. SyncThread polls and re-offers into it, and
     * ServiceBinder.isIdle checks it.
     */
    PriorityBlockingQueue<SyncableModel> syncQueue;

    private int readTimeoutSeconds;

    public FishFigureService() {
        this.httpClient = new OkHttpClient();

        // Every API call goes through AuthInterceptor and this one OkHttp client, so the timeout
        // setters below affect all later calls. AuthInterceptor gets this instance before onCreate
        // but reads sessionManager only when a request runs.
        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(new ApiEndpoint())
                .setRequestInterceptor(new AuthInterceptor(this))
                .setConverter(new GsonConverter(GsonProvider.getGson()))
                .setLogLevel(LogLevel.FULL)
                .setClient(new OkClient(this.httpClient))
                .build();

        this.apiService = restAdapter.create(FishFigureApi.class);
        // Passed to each model's sync call and to LoginCallback as the session handler.
        this.sessionHandler = new AutoLoginTask(this);

        this.lock = new Object();
        this.syncQueue = new PriorityBlockingQueue<>();

        this.readTimeoutSeconds = defaultTimeout;
    }

    /**
     * Called by SyncThread after each Media item, to put back the default read timeout a model may
     * have changed.
     */
    public static void resetReadTimeout(FishFigureService service) {
        service.readTimeoutSeconds = service.defaultTimeout;
        service.httpClient.setReadTimeout(service.readTimeoutSeconds, TimeUnit.SECONDS);

    }

    public static FishFigureApi getApiService(FishFigureService service) {
        return service.apiService;
    }

    public static ServerRequestHandle getSessionHandler(FishFigureService service) {
        return service.sessionHandler;
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, FishFigureService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);

        this.httpClient.setConnectTimeout(defaultTimeout, TimeUnit.SECONDS);
        this.httpClient.setReadTimeout(defaultTimeout, TimeUnit.SECONDS);
        this.httpClient.setWriteTimeout(defaultTimeout, TimeUnit.SECONDS);

        this.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        updateNetworkState();

        // Must exist before the isSyncAllowed call below, which reads the upload-over-mobile
        // setting from it.
        this.sessionManager = new PreferenceStore(this);

        this.syncQueue.addAll(Logbook.queryLocal(Logbook.class));

        this.syncQueue.addAll(Media.queryLocal(Media.class));

        this.syncQueue.addAll(UserFishery.queryNonSynced());

        // Created even when the queue is empty, so restartSync, stopSync and ServiceBinder.isIdle
        // never find the field null after onCreate.
        this.syncThread = new SyncThread(this);

        if (!this.syncQueue.isEmpty()) {
            if (isSyncAllowed()) {
                this.syncThread.start();
            }
        }

        setReadTimeout(defaultTimeout);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the connectivity action does anything. A null intent, which START_STICKY restarts
        // may deliver, is ignored.
        if (intent != null && intent.getAction() != null && intent.getAction().equals(ACTION_CONNECTIVITY_CHANGED)) {

            updateNetworkState();
            if (isSyncAllowed()) {
                restartSync();
            } else {
                stopSync();
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops 3G-setting events from reaching a destroyed service before the worker is
        // cancelled.
        EventBus.getDefault().unregister(this);
        stopSync();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    public final void setReadTimeout(int timeoutSeconds) {
        this.readTimeoutSeconds = timeoutSeconds;
        this.httpClient.setReadTimeout(this.readTimeoutSeconds, TimeUnit.SECONDS);
    }

    /**
     * Starts a new SyncThread only when items are waiting and the current one is not running. A
     * Thread cannot be started twice, so a fresh instance is built each time.
     */
    private void restartSync() {
        synchronized (this.lock) {
            if (!this.syncQueue.isEmpty()) {
                if (!this.syncThread.isRunning()) {
                    this.syncThread = new SyncThread(this);
                    this.syncThread.start();
                }
            }
        }
    }

    /**
     * cancel clears running and interrupts, so the worker stops before taking its next item.
     */
    private void stopSync() {
        synchronized (this.lock) {
            if (this.syncThread.isRunning()) {
                this.syncThread.cancel();
            }
        }
    }

    /**
     * With no active network, both flags end up false.
     */
    private void updateNetworkState() {
        NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            this.connected = activeNetworkInfo.isAvailable();
            this.onUnmeteredNetwork = activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    || activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET
                    || activeNetworkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH;
        } else {
            this.connected = false;
            this.onUnmeteredNetwork = false;
        }
    }

    /**
     * Refreshes the network state first. Example: on mobile data with upload over mobile off this
     * gives false; the same on Wi-Fi gives true.
     */
    private boolean isSyncAllowed() {
        updateNetworkState();
        return this.connected && (sessionManager.isUploadOverMobile() || this.onUnmeteredNetwork);
    }

    // Toggle sync on 3G change
    public void onEvent(On3GDataSet event) {
        // Switching the setting off always stops sync. Switching it on restarts sync only if
        // isSyncAllowed also holds, so not when offline.
        updateNetworkState();
        if (event.isSet()) {
            if (isSyncAllowed()) {
                this.restartSync();
            } else {
                this.stopSync();
            }
        } else {
            this.stopSync();
        }
    }

    /**
     * Sets the model's action before queueing it, so SyncThread can tell what to send. restartSync
     * re-enters the same lock, which Java monitors allow.
     */
    public static void enqueueSync(FishFigureService service, SyncableModel syncable, SyncAction syncAction) {
        syncable.setSync(syncAction);

        synchronized (service.lock) {
            // A model offered while a worker is finishing is picked up either by the restart here
            // or by SyncThread's own queue check when it exits.
            service.syncQueue.offer(syncable);

            if (service.isSyncAllowed()) {
                service.restartSync();
            }
        }
    }

}
