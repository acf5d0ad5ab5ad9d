package com.lanvevel.android.fishfigure;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.managed.media.ManagedMediaFile;
import com.lanvevel.android.fishfigure.models.adapters.UriTypeAdapter;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.fishery.FisheryType;
import com.lanvevel.android.fishfigure.models.fishing.Method;
import com.lanvevel.android.fishfigure.models.location.Basin;
import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.models.location.County;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.location.Weather;
import com.lanvevel.android.fishfigure.models.pivot.UserFishery;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.specie.SpecieType;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.models.user.UserProfile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Class to set up ORM and handle migrations.
 */
final class DatabaseSetup {

    // Constants.
    //================================================================================

    private static final String TAG = DatabaseSetup.class.getSimpleName();

    // Constructors.
    //================================================================================

    /**
     * Create a new class which cannot be instantiated.
     */
    private DatabaseSetup() { /* cannot be instantiated */ }

    // Private methods.
    //================================================================================

    /**
     * Read the database version directly from the database file.
     *
     * Note: the database version is found in the header of the database. As such, this operation
     * is technically relatively cheap.
     *
     * @param context the context with which to resolve files
     * @return the database version
     */
    private static int readDatabaseVersion(final Application context) {

        // Stays 0 when the database file does not exist yet, and the loop below treats that as the
        // oldest version.
        int databaseVersion = 0;

        try {
            final RandomAccessFile databaseFile = new RandomAccessFile(context.getDatabasePath
                    ("Application.db"), "r");
            // Offset 60 of the SQLite header holds the 4-byte user version, which SQLiteOpenHelper
            // sets to the schema version.
            databaseFile.seek(60L);
            final byte[] buffer = new byte[4];
            databaseFile.read(buffer, 0, 4);
            databaseFile.close();
            // ByteBuffer reads big-endian by default, matching the header, so bytes 00 00 00 05
            // give 5.
            databaseVersion = ByteBuffer.wrap(buffer).getInt();
        } catch (FileNotFoundException e) {
            // New installation, database will not exist
        } catch (final IOException e) {
            // Any other read failure aborts application startup.
            throw new RuntimeException(e);
        }

        return databaseVersion;
    }

    // Public methods.
    //================================================================================

    /**
     * Run the pending migrations and initialize the database.
     *
     * @param context the context with which to resolve directories and files
     */
    public static void initialize(final Application context) {

        // Read before ActiveAndroid opens the file, so the loop sees the version left by the
        // previous run.
        int version = readDatabaseVersion(context);

        // Steps one version at a time up to 5, which must match the version set in the
        // configuration below. For example, a stored 1 steps to 2 (preferences cleared), then to
        // 3, 4 and 5. A new install starting at 0 also passes 2.
        while (version < 5) {
            // Migrating from 1 to 2 clears the stored preferences
            if (++version == 2) {
                new PreferenceStore(context).clear();
            }
        }

        ActiveAndroid.initialize(new Configuration.Builder(context)

                // The name and version for the default database.
                .setDatabaseName("Application.db")
                .setDatabaseVersion(5)
                .setCacheSize(2048)

                .addModelClasses(
                        Basin.class,
                        Country.class,
                        County.class,
                        Fishery.class,
                        FisheryType.class,
                        Logbook.class,
                        ManagedMediaFile.class,
                        Media.class,
                        Method.class,
                        Region.class,
                        Specie.class,
                        SpecieType.class,
                        User.class,
                        UserProfile.class,
                        Weather.class)
                .addModelClass(UserFishery.class)
                .addTypeSerializer(UriTypeAdapter.class)
                .create());
    }

}
