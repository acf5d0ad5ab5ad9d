/*
 * Sets up process-wide libraries once, when the application starts. attachBaseContext installs
 * multidex, then onCreate starts Intercom, Crashlytics through Fabric, the default EventBus, the
 * database via DatabaseSetup, the photo directory, Picasso and the Facebook SDK. Because
 * attachBaseContext runs before onCreate, multidex is in place before that setup loads any
 * classes.
 */
package com.lanvevel.android.fishfigure;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;

import com.lanvevel.android.fishfigure.helpers.Formats;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusBuilder;

import io.fabric.sdk.android.Fabric;
import io.intercom.android.sdk.Intercom;

import java.io.File;

public class CustomApplication extends Application {

    // Constants.
    //================================================================================

    private static final String TAG = CustomApplication.class.getSimpleName();

    // Inherited methods.
    //================================================================================

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // Done here so classes from secondary dex files can load before onCreate runs.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Intercom logging stays disabled
        Intercom.initialize(this, "INTERCOM_API_KEY", "INTERCOM_APP_ID");
        Intercom.setLogLevel(-1);

        Crashlytics crashlytics = new Crashlytics.Builder()
            .core(new CrashlyticsCore.Builder()
                .disabled(false)
                .build())
            .build();
        Fabric.with(this, crashlytics);

        final EventBusBuilder eventBusBuilder = EventBus.builder();
        eventBusBuilder.eventInheritance(false);
        // This replaces the default bus, so it must run before anything calls
        // EventBus.getDefault(). With inheritance off, subscribers get only events of their exact
        // class.
        eventBusBuilder.installDefaultEventBus();

        // Runs the pending migrations and initializes ActiveAndroid before any model is used.
        DatabaseSetup.initialize(this);

        final File directory = Formats.photoDirectory;
        // mkdirs is tried only when the directory is missing, and a failure is only logged.
        if (!directory.exists() && !directory.mkdirs()) {
            Log.w(TAG, "Failed to create directory " + directory.getPath());
        }

        Picasso.with(this);
        FacebookSdk.sdkInitialize(this);
    }

}
