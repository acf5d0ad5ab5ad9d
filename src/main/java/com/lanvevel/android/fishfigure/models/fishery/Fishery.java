/*
 * ActiveAndroid model for a fishery, stored in the Fisheries table with _id as its key column, and
 * read in ascending name order by default through @QueryAllOrder. Text and coordinate fields are
 * plain columns, while county, basin and type are links to other model rows. requestEntities hands
 * list loading to FishFigureApi.getFisheries, with results arriving through the callback.
 * Instances can be ordered by name through compareTo, or by basin or county name through the two
 * shared comparators.
 */
package com.lanvevel.android.fishfigure.models.fishery;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lanvevel.android.fishfigure.annotations.QueryAllOrder;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.models.location.Basin;
import com.lanvevel.android.fishfigure.models.location.County;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.responses.fishery.FisheriesResponse;

import java.util.Comparator;

/**
 *<p>
 * Model class for fishery which represents data within the server.
 *</p>
 *
 */
@Table(name = "Fisheries", id = "_id")
@QueryAllOrder(value = Fishery.Columns.NAME + " ASC")
public final class Fishery extends BaseNonSyncableModel<FisheriesResponse, Fishery> implements Comparable<Fishery> {

    /**
     * Shared instance built through the id constructor with id 0, so its name, address and link
     * fields are all null.
     */
    public static final Fishery FILTER_ALL = new Fishery(0);

    /**
     * Orders by basin name; a fishery with no basin compares as the empty string, so it sorts
     * ahead of every fishery that has one.
     */
    public static final Comparator<Fishery> CMP_RIVER = new Comparator<Fishery>() {
        @Override
        public final int compare(final Fishery fishery1, final Fishery fishery2) {

            String string1 = "", string2 = "";

            if(fishery1.getBasin() != null) string1 = fishery1.getBasin().getName();
            if(fishery2.getBasin() != null) string2 = fishery2.getBasin().getName();

            // String.compareTo is case-sensitive and character-by-character, so "Wye" sorts before
            // "avon" because uppercase letters come first.
            return string1.compareTo(string2);
        }
    };
    
    /**
     * Same approach as CMP_RIVER but keyed on county name, so fisheries without a county come
     * first.
     */
    public static final Comparator<Fishery> CMP_COUNTY = new Comparator<Fishery>() {
        @Override
        public final int compare(final Fishery lhs, final Fishery rhs) {

            String string1 = "", string2 = "";

            if(lhs.getCounty() != null) string1 = lhs.getCounty().getName();
            if(rhs.getCounty() != null) string2 = rhs.getCounty().getName();

            return string1.compareTo(string2);
        }
    };

    /**
     * Empty constructor used when building models
     */
    public Fishery(){
    }

    /**
     * Constructor taking id as the parameter, this is used to select objects by id
     * or as filters
     * @param id
     *  Server (remote) id of the record.
     */
    public Fishery(final long id){
        super(id);
    }

    /**
     * Column definitions in the internal database.
     */
    public static final class Columns extends BaseModel.Columns {

        /**
         * Constructor is private as this is just a holder for constants.
         */
        private Columns(){}

        public static final String NAME = "Name";
        public static final String ADDRESS1 = "Address1";
        public static final String ADDRESS2 = "Address2";
        public static final String TOWN = "Town";
        public static final String POSTCODE = "Postcode";
        public static final String COUNTY = "County";
        public static final String BASIN = "Basin";
        public static final String LONGITUDE = "Longitude";
        public static final String LATITUDE = "Latitude";
        public static final String TYPE = "Type";

    }

    /**
     * Name, address1, town and postcode are declared NOT NULL, so a row missing any of them cannot
     * be saved.
     */
    @Column(name = Columns.NAME, notNull = true)
    private String name;

    @Column(name = Columns.ADDRESS1, notNull = true)
    private String address1;

    @Column(name = Columns.ADDRESS2)
    private String address2;

    @Column(name = Columns.TOWN, notNull = true)
    private String town;

    @Column(name = Columns.POSTCODE, notNull = true)
    private String postcode;

    /**
     * County, basin and type are stored as foreign keys; CASCADE means deleting or updating the
     * referenced row deletes or updates this fishery's row as well.
     */
    @Column(name = Columns.COUNTY, onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    private County county;

    @Column(name = Columns.BASIN, onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    private Basin basin;

    /**
     * Boxed Double lets a fishery with no known position hold null rather than 0.0.
     */
    @Column(name = Columns.LATITUDE)
    private Double latitude;

    @Column(name = Columns.LONGITUDE)
    private Double longitude;

    @Column(name = Columns.TYPE, onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    private FisheryType type;

    public final String getName() {
        return name;
    }

    /**
     * Setters return this so they can be chained, but setLatitude and setLongitude return void and
     * end a chain.
     */
    public final Fishery setName(final String name) {
        this.name = name;
        return this;
    }

    public final String getAddress1() {
        return address1;
    }

    public final Fishery setAddress1(final String address1) {
        this.address1 = address1;
        return this;
    }

    public final String getAddress2() {
        return address2;
    }

    public final Fishery setAddress2(final String address2) {
        this.address2 = address2;
        return this;
    }

    public final String getTown() {
        return town;
    }

    public final Fishery setTown(final String town) {
        this.town = town;
        return this;
    }

    public final String getPostcode() {
        return postcode;
    }

    public final Fishery setPostcode(final String postcode) {
        this.postcode = postcode;
        return this;
    }

    public final Double getLatitude() {
        return latitude;
    }

    /**
     * Returns void, unlike the text and link setters, so it cannot appear inside a chain.
     */
    public final void setLatitude(final Double latitude) {
        this.latitude = latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }

    public final void setLongitude(final Double longitude) {
        this.longitude = longitude;
    }

    public final FisheryType getType() {
        return type;
    }

    public final Fishery setType(final FisheryType type) {
        this.type = type;
        return this;
    }

    public final County getCounty() {
        return county;
    }

    public final Fishery setCounty(final County county) {
        this.county = county;
        return this;
    }

    public final Basin getBasin() {
        return basin;
    }

    public final Fishery setBasin(final Basin basin) {
        this.basin = basin;
        return this;
    }

    /**
     * @return
     *  Gets the name of the fishery
     */
    @Override
    public final String getItemName() {
        return getName();
    }

    /**
     * Only starts the request; the fisheries reach the caller later through the callback, not as a
     * return value.
     */
    @Override
    public final void requestEntities(final FishFigureApi api, final NonSyncableListCallback<FisheriesResponse, Fishery, ?> callback) {
        api.getFisheries(callback);
    }

    /**
     * Sorts fisheries by name.
     *
     * @param fishery
     *  Fishery to compare against
     * @return  getName().compareTo(fishery.getName())
     */
    @Override
    public final int compareTo(final Fishery fishery) {
        // Gives the same order as the default query; it calls getName on both sides, which the NOT
        // NULL name column guarantees for saved rows.
        return getName().compareTo(fishery.getName());
    }
}
