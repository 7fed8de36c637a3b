/*
 * Holds an offer's details and exclusions text from the JSON keys Details and Exclusions; only the
 * details can be replaced after reading, through setDetails.
 */
package com.renvelor.blazinrewards.model.offers;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfferDescription implements Serializable {

    @SerializedName("Exclusions")
    private String exclusions;

    @SerializedName("Details")
    private String details;

    public String getDetails() {
        return details;
    }

    public String getExclusions() {
        return exclusions;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
