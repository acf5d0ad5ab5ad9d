/*
 * Checks DatabaseSetup.initialize on a plain Application. The first test expects a fresh install
 * to create the database file at version 5 with 16 empty tables and to wipe stored preferences.
 * The second expects a second call on an already current database to leave preferences alone. Each
 * test stores an email through PreferenceStore, so its value afterwards shows whether preferences
 * were cleared.
 */
package com.lanvevel.android.fishfigure;

import android.app.Application;

import com.activeandroid.Cache;
import com.activeandroid.TableInfo;
import com.activeandroid.query.Select;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseSetupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFreshInstallCreatesTheDatabaseAndClearsThePreferences() {
        // Stored before setup runs, so the empty value asserted at the end shows that setup
        // cleared it.
        new PreferenceStore(app).setUserEmail("ann@example.com");

        DatabaseSetup.initialize(app);

        assertTrue(app.getDatabasePath("Application.db").exists());
        // These expect schema version 5 and 16 registered tables, so a schema change must update
        // both numbers.
        assertEquals(5, Cache.openDatabase().getVersion());
        assertEquals(16, Cache.getTableInfos().size());
        for (final TableInfo table : Cache.getTableInfos()) {
            // The table name is passed as the message, so a failure names the table that holds
            // rows.
            assertEquals(table.getTableName(), 0, new Select().from(table.getType()).count());
        }
        // A new install steps through version 2, which clears the stored preferences.
        assertEquals("", new PreferenceStore(app).getUserEmail());
    }

    @Test
    public void aCurrentDatabaseKeepsThePreferences() {
        // The first call brings the database up to date; the email is stored only after it, so the
        // second call must leave it in place.
        DatabaseSetup.initialize(app);
        new PreferenceStore(app).setUserEmail("ann@example.com");

        DatabaseSetup.initialize(app);

        assertEquals("ann@example.com", new PreferenceStore(app).getUserEmail());
    }

}
