/*
 * Tests two model rules against a database that Robolectric brings up in each test's application.
 * The rules are that a removed favourite drops out of the user's view at once, and that pending
 * syncs are ordered by compareTo. Each test first calls storeUser, which must come first because
 * it initializes the database and saves the user's parent records. It then saves fisheries with
 * storeFishery and links them to the user through addFavourite, which returns the UserFishery
 * pivot that the sync order compares.
 */
package com.lanvevel.android.fishfigure;

import android.app.Application;

import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.pivot.UserFishery;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.models.user.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Model rules that no job's test reaches: a removed favourite is hidden at once, while its
 * DELETE still waits for the sync; the sync queue's order of changes with and without a date.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelStoreTest {

    @Test
    public void aRemovedFavouriteIsHiddenBeforeItsDeleteSyncs() {
        // Runs before any fishery is saved, because storeUser is where DatabaseSetup.initialize is
        // called for this test's application.
        final User user = storeUser();
        final Fishery fishery = storeFishery(4L, "Lower Lake");
        user.addFavourite(fishery);
        // Checks that the favourite is really stored first, so the emptiness seen after removal
        // comes from removeFavourite and not from a failed add.
        assertEquals(Collections.singletonList(fishery), user.getFavourites());

        user.removeFavourite(fishery);

        // Both lookups, the per-fishery check and the full list, must already leave out the
        // removed fishery, although its DELETE has not been sent.
        assertFalse(user.isFavourited(fishery));
        assertTrue(user.getFavourites().isEmpty());
    }

    @Test
    public void theSyncOrderPutsChangesWithoutADateLastInEitherArgumentOrder() {
        final User user = storeUser();
        // Each fishery gets its own remote id (4, 5, 6), so the three pivots point at distinct
        // fisheries.
        final UserFishery undated = user.addFavourite(storeFishery(4L, "Lower Lake"));
        final UserFishery alsoUndated = user.addFavourite(storeFishery(5L, "Upper Lake"));
        final UserFishery dated = user.addFavourite(storeFishery(6L, "Mill Pond"));
        // This is the only step that sets dated apart from the other two, which keep no sync date.
        dated.setSync(SyncAction.POST);

        // A positive result puts the undated change after the dated one, and the reversed call
        // must give the opposite sign so a sort is consistent.
        assertTrue(undated.compareTo(dated) > 0);
        assertTrue(dated.compareTo(undated) < 0);
        // Two changes without a date compare as equal, so the sort leaves their relative order to
        // its own stability.
        assertEquals(0, undated.compareTo(alsoUndated));
    }

    private static User storeUser() {
        DatabaseSetup.initialize(RuntimeEnvironment.getApplication());
        // The chain is saved parent first: country, then the region that refers to it, then the
        // profile in that region, and last the user holding the profile.
        final Country country = new Country(1L).setName("England").setSortOrder(1);
        country.save();
        final Region region = new Region(2L).setName("South West").setCountry(country);
        region.save();
        final UserProfile profile = new UserProfile(7L).setTitle("Mrs").setName("Ann Lee")
                .setDateOfBirth(new Date(0L)).setRegion(region).setUnit(Unit.METRIC);
        profile.save();
        final User user = new User(8L).setEmail("ann@example.com").setToken("token-1")
                .setUserProfile(profile);
        user.save();
        return user;
    }

    /**
     * The remote id is the caller's, so each test picks distinct ids for its fisheries.
     */
    private static Fishery storeFishery(final long remoteId, final String name) {
        final Fishery fishery = new Fishery(remoteId).setName(name).setAddress1("1 Lane")
                .setTown("Exeter").setPostcode("EX1 1AA");
        fishery.save();
        return fishery;
    }
}
