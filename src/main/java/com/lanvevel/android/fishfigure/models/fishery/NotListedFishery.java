package com.lanvevel.android.fishfigure.models.fishery;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Class representing the request when the fishery is not found within the internal database.
 * </p>
 */
public class NotListedFishery {

    /**
     * Holds the name of the user submitting a request for their fishery
     */
    @SerializedName("your_name")
    private String name;

    /**
     * Holds the email address of the user requesting the fishery
     */
    @SerializedName("your_email")
    private String email;

    /**
     * Name of the fishery the user believes that they have fished
     */
    @SerializedName("your_fishery_name")
    private String fisheryName;

    /**
     * Holds the country of the fishery
     */
    @SerializedName("fishery_country")
    private long fisheryCountry;

    /**
     * Holds the name of the County entered
     * @see com.lanvevel.android.fishfigure.models.location.County
     */
    @SerializedName("fishery_county")
    private String fisheryCounty;

    /**
     * Holds the ID of the fishery type requested by the user
     * @see com.lanvevel.android.fishfigure.models.fishery.FisheryType
     */
    @SerializedName("fishery_type")
    private int fisheryType;

    /**
     * Holds the name of the river entered by the user
     * @see com.lanvevel.android.fishfigure.models.location.Basin
     */
    @SerializedName("fishery_river")
    private String fisheryRiver;

    /**
     * Holds the postcode of the fishery
     */
    @SerializedName("fishery_postcode")
    private String fisheryPostcode;

    /**
     * Holds the optional description of the fishery
     */
    @SerializedName("fishery_description")
    private String fisheryDescription;

    public void setYourName(final String name) {
        this.name = name;
    }

    public void setYourEmail(final String email) {
        this.email = email;
    }

    public void setYourFisheryName(final String fisheryName) {
        this.fisheryName = fisheryName;
    }

    /**
     * The country is sent as a numeric id, while the county and river go as free text. The
     * primitive country and type fields are always sent, as 0 when never set.
     */
    public void setFisheryCountry(final long fisheryCountry) {
        this.fisheryCountry = fisheryCountry;
    }

    public void setFisheryCounty(final String fisheryCounty) {
        this.fisheryCounty = fisheryCounty;
    }

    /**
     * Takes the id of a FisheryType as an int.
     */
    public void setFisheryType(final int fisheryType) {
        this.fisheryType = fisheryType;
    }

    public void setFisheryRiver(final String fisheryRiver) {
        this.fisheryRiver = fisheryRiver;
    }

    public void setFisheryPostcode(final String fisheryPostcode) {
        this.fisheryPostcode = fisheryPostcode;
    }

    public void setFisheryDescription(final String fisheryDescription) {
        this.fisheryDescription = fisheryDescription;
    }
}
