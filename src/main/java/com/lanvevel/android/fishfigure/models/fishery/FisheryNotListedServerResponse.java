package com.lanvevel.android.fishfigure.models.fishery;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Class representing the server's answer to a {@link NotListedFishery} request.
 * </p>
 */
public class FisheryNotListedServerResponse {

    /**
     * Holds the outcome of the request, "success" when the request was taken
     */
    @SerializedName("status")
    private String status;

    /**
     * Holds the message to show the user
     */
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
