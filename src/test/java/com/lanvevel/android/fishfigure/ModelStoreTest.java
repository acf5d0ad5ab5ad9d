package com.lanvevel.android.fishfigure;

import android.app.Application;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.TableInfo;
import com.activeandroid.query.Select;
import com.lanvevel.android.common.lib.utils.DatabaseCleaner;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseSyncableModel;
import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.location.Country;
import com.lanvevel.android.fishfigure.models.location.County;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.pivot.UserFishery;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.specie.SpecieType;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.models.user.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelStoreTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DatabaseSetup.initialize(app);
    }

    /**
     * A user's pending logbook with a fishery in Devon and two pictures, the second one main.
     */
    private Logbook saveLogbook() {
        final Country country = new Country(1L).setName("England").setSortOrder(1);
        country.save();
        final Region region = new Region(2L).setName("South West").setCountry(country);
        region.save();
        final County county = new County(3L).setName("Devon").setRegion(region);
        county.save();
        final Fishery fishery = new Fishery(4L).setName("Lower Lake").setAddress1("1 Lane")
                .setTown("Exeter").setPostcode("EX1 1AA").setCounty(county);
        fishery.save();
        final SpecieType type = new SpecieType(5L).setName("Coarse");
        type.save();
        final Specie specie = new Specie(6L).setName("Carp").setLatinName("Cyprinus carpio")
                .setType(type);
        specie.save();
        final UserProfile profile = new UserProfile(7L).setTitle("Mrs").setName("Ann Lee")
                .setDateOfBirth(new Date(0L)).setRegion(region).setUnit(Unit.METRIC);
        profile.save();
        final User user = new User(8L).setEmail("ann@example.com").setToken("token-1")
                .setUserProfile(profile);
        user.save();
        final Logbook logbook = new Logbook().setDateCaught(new Date(1000L)).setLength(61.5f)
                .setWeight(4.2f).setCatchAndRelease(false).setUser(user).setSpecie(specie)
                .setFishery(fishery);
        logbook.setSync(SyncAction.POST);
        new Media().setLogbook(logbook).setAbsoluteUrl(Uri.parse("file:///photos/a.jpg"))
                .setPath("/uploads").setFilename("a").setExtension("jpg").save();
        new Media().setLogbook(logbook).setAbsoluteUrl(Uri.parse("file:///photos/b.jpg"))
                .setPath("/uploads").setFilename("b").setExtension("jpg").setMain(true).save();
        return logbook;
    }

    @Test
    public void aLogbookWithItsMediaLoadsBackThroughTheModels() {
        final Logbook saved = saveLogbook();
        new PreferenceStore(app).setUserToken("token-1");
        ActiveAndroid.clearCache();

        final User user = User.getLoggedInUser(app);
        final List<Logbook> logbooks = user.getLogbooks();

        assertEquals(1, logbooks.size());
        final Logbook logbook = logbooks.get(0);
        assertNotSame(saved, logbook);
        assertEquals(new Date(1000L), logbook.getDateCaught());
        assertEquals(4.2f, logbook.getWeight(), 0f);
        assertFalse(logbook.isCatchAndRelease());
        assertSame(user, logbook.getUser());
        assertEquals("Coarse", logbook.getSpecie().getType().getName());
        assertEquals("England", logbook.getFishery().getCounty().getRegion().getCountry().getName());
        // One row, one object: the fishery's region is the logbook's and the profile's.
        assertSame(logbook.getRegion(), logbook.getFishery().getCounty().getRegion());
        assertSame(logbook.getRegion(), user.getUserProfile().getRegion());
        assertEquals(Unit.METRIC, user.getUserProfile().getUnit());

        final List<Media> pictures = logbook.getPictures();
        assertEquals(2, pictures.size());
        assertEquals(Uri.parse("file:///photos/b.jpg"), pictures.get(0).getAbsoluteUrl());
        assertSame(pictures.get(0), logbook.getPicture());
        assertSame(logbook, pictures.get(1).getLogbook());

        // The POST waits in the sync queue.
        assertEquals(Collections.singletonList(logbook), BaseSyncableModel.queryLocal(Logbook.class));
        assertEquals(SyncAction.POST, logbook.getSyncAction());
        assertTrue(BaseSyncableModel.queryRemote(Logbook.class).isEmpty());
    }

    @Test
    public void aSyncedDeleteTakesTheLogbooksMediaWithIt() {
        final Logbook logbook = saveLogbook();
        final User user = logbook.getUser();

        logbook.setSync(SyncAction.DELETE);
        assertTrue(user.getLogbooks().isEmpty());
        assertEquals(2, BaseModel.countAll(Media.class));

        logbook.markSynced();

        assertEquals(0, BaseModel.countAll(Logbook.class));
        assertEquals(0, BaseModel.countAll(Media.class));
        assertEquals(1, BaseModel.countAll(Specie.class));
    }

    @Test
    public void favouritesJoinThePivotAndHideRemovedOnes() {
        final Logbook logbook = saveLogbook();
        final User user = logbook.getUser();
        final Fishery fishery = logbook.getFishery();

        user.addFavourite(fishery);
        // The pair is unique: the second row replaces the first.
        user.addFavourite(fishery);
        assertEquals(1, BaseModel.countAll(UserFishery.class));
        assertTrue(user.isFavourited(fishery));
        assertEquals(Collections.singletonList(fishery), user.getFavourites());
        assertSame(fishery, user.getFavourites().get(0));

        user.removeFavourite(fishery);

        assertFalse(user.isFavourited(fishery));
        assertTrue(user.getFavourites().isEmpty());
        assertEquals(SyncAction.DELETE, UserFishery.queryNonSynced().get(0).getSyncAction());
    }

    @Test
    public void clearAllTablesEmptiesEveryTable() {
        final Logbook logbook = saveLogbook();
        logbook.getUser().addFavourite(logbook.getFishery());

        DatabaseCleaner.clearAllTables();

        for (final TableInfo table : Cache.getTableInfos()) {
            assertEquals(table.getTableName(), 0, new Select().from(table.getType()).count());
        }
        // Ids start again from 1.
        final Country country = new Country(1L).setName("Wales");
        country.save();
        assertEquals(Long.valueOf(1L), country.getId());
    }

}
