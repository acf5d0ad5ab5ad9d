/*
 * Stores a user's profile as an ActiveAndroid row in the UserProfiles table and pushes it to the
 * server. Each persisted field maps to a column named in Columns. nameFirst and nameLast have no
 * column, so after a reload getNameFirst and getNameLast rebuild them lazily from the stored full
 * name. The two name setters keep all three name fields consistent: the one-argument form clears
 * the parts so they are derived again, and the two-argument form sets all three at once. sync
 * handles only a PUT, which it sends through FishFigureApi.putUserProfile with a
 * UserProfileSyncPutCallback that reports to the given SyncListener and can resend the same
 * request.
 */
package com.lanvevel.android.fishfigure.models.user;

import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.lanvevel.android.common.lib.annotations.ApiCallback;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseSyncableModel;
import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.base.sync.SyncListener;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.services.FishFigureService;

import java.util.Date;

/**
 * Rows go in table UserProfiles with their local id in column _id, and getMedia's query orders by
 * that column name.
 */
@Table(id = "_id", name = "UserProfiles")
@ApiCallback(version = 2)
public final class UserProfile extends BaseSyncableModel {

    public static final class Columns extends BaseModel.Columns {

        private Columns() {

        }

        public static final String TITLE = "Title";
        public static final String NAME = "Name";
        public static final String DATE_OF_BIRTH = "DateOfBirth";
        public static final String REGION = "Region";
        public static final String UNIT = "Unit";
        public static final String TOTAL_CATCHES = "TotalCatches";
        /**
         * The weight total is stored in the column TotalWeightCount and read back into
         * totalWeightCaught.
         */
        public static final String TOTAL_WEIGHT_COUNT = "TotalWeightCount";
        public static final String NUMBER_OF_SPECIES_CAUGHT = "NumberOfSpeciesCaught";
    }

    @Column(name = Columns.TITLE, notNull = true)
    private String title;

    @Column(name = Columns.NAME, notNull = true)
    private String name;
    private String nameFirst;
    private String nameLast;

    @Column(name = Columns.DATE_OF_BIRTH, notNull = true)
    private Date dateOfBirth;

    @Column(name = Columns.REGION, notNull = true)
    private Region region;

    @Column(name = Columns.UNIT, notNull = true)
    private Unit unit;

    @Column(name = Columns.TOTAL_CATCHES, notNull = true)
    private int totalCatches;

    @Column(name = Columns.TOTAL_WEIGHT_COUNT, notNull = true)
    private float totalWeightCaught;

    @Column(name = Columns.NUMBER_OF_SPECIES_CAUGHT, notNull = true)
    private int numberOfSpeciesCaught;

    public UserProfile() {
        super();
    }

    public UserProfile(long id) {
        super(id);
    }

    @Override
    public void setApiClientTimeout(final FishFigureService service) {
        // no special timeout
    }

    public String getTitle() {
        return title;
    }

    public UserProfile setTitle(final String title) {
        this.title = title;
        return this;
    }

    public String getName() {
        return name;
    }

    public UserProfile setName(final String name) {
        // Trimming keeps leading and trailing spaces out of the split done by getNameFirst and
        // getNameLast. Nulling the parts forces them to be recomputed from the new name. Passing a
        // null name throws a NullPointerException at trim.
        this.name = name.trim();
        this.nameFirst = null;
        this.nameLast = null;
        return this;
    }

    /**
     * Unlike the one-argument setter, this one returns nothing, so it cannot be chained. Both
     * parts are trimmed before any checks.
     */
    public void setName(final String firstName, final String lastName) {
        final String trimFirst = firstName.trim();
        final String trimLast = lastName.trim();

        // If both parts are non-empty, they are joined with one space, so (" ab ", "cd") gives "ab
        // cd". If only the last part is empty, the first stands alone with nameLast "", so ("ab",
        // "") gives "ab". If the first part is empty and a last name is given, it throws. If both
        // are empty, the name is empty.
        if (TextUtils.isEmpty(trimFirst) || TextUtils.isEmpty(trimLast)) {
            if (!TextUtils.isEmpty(trimLast)) {
                throw new IllegalArgumentException("First name must be supplied at least");
            }
            this.name = trimFirst;
            this.nameFirst = trimFirst;
            this.nameLast = "";
        }
        else {
            this.name = firstName.trim() + " " + lastName.trim();
            this.nameFirst = trimFirst;
            this.nameLast = trimLast;
        }
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public UserProfile setDateOfBirth(final Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        return this;
    }

    public Region getRegion() {
        return region;
    }

    public UserProfile setRegion(final Region region) {
        this.region = region;
        return this;
    }

    public Unit getUnit() {
        return unit;
    }

    public UserProfile setUnit(final Unit unit) {
        this.unit = unit;
        return this;
    }

    public int getTotalCatches() {
        return totalCatches;
    }

    public UserProfile setTotalCatches(final int totalCatches) {
        this.totalCatches = totalCatches;
        return this;
    }

    public float getTotalWeightCaught() {
        return totalWeightCaught;
    }

    public UserProfile setTotalWeightCaught(final float totalWeightCaught) {
        this.totalWeightCaught = totalWeightCaught;
        return this;
    }

    public int getNumberOfSpeciesCaught() {
        return numberOfSpeciesCaught;
    }

    public UserProfile setNumberOfSpeciesCaught(final int numberOfSpeciesCaught) {
        this.numberOfSpeciesCaught = numberOfSpeciesCaught;
        return this;
    }

    /**
     * This returns null when no Media row references this profile, because executeSingle then
     * finds no row.
     */
    public Media getMedia() {
        // Looks up the Media rows whose UserProfile column holds this profile's local id and
        // returns the newest.
        return new Select().from(Media.class).where("UserProfile = ?", getId()).orderBy("_id DESC").executeSingle();
    }

    // Derived from the full name when not set explicitly: everything before the last space
    public String getNameFirst() {
        // For example, the name "ab cd ef" splits at its last space and gives "ab cd", while a
        // name with no space is used whole. The result stays cached until a setName call clears
        // it.
        if (nameFirst == null) {
            final int lastIndex = getName().lastIndexOf(' ');
            if (lastIndex == -1) {
                nameFirst = getName();
            }
            else {
                nameFirst = getName().substring(0, lastIndex);
            }
        }
        return nameFirst;
    }

    // Derived from the full name when not set explicitly: everything after the last space
    public String getNameLast() {
        // For "ab cd ef" this gives "ef". A name with no space gets an empty last name, which is
        // cached like any other result.
        if (nameLast == null) {
            final int lastIndex = getName().lastIndexOf(' ');
            if (lastIndex == -1 || lastIndex == getName().length()) {
                nameLast = "";
            }
            else {
                nameLast = getName().substring((lastIndex + 1), getName().length());
            }
        }
        return nameLast;
    }

    @Override
    public void sync(final FishFigureApi api, final SyncAction action, final ServerRequestHandle handle, final SyncListener listener) {
        // Only PUT is supported, and any other SyncAction throws a RuntimeException, so no other
        // action may be queued for a profile. The path uses the server id from getRemoteId, not
        // the local row id.
        switch (action) {
            case PUT:
                api.putUserProfile(getRemoteId(), this, new UserProfileSyncPutCallback(this, handle, api, listener));
                break;
            default:
                throw new RuntimeException("Not handled " + action);
        }
    }
}
