/*
 * Holds an offer's terms-and-conditions text and its locations text as read from JSON, with
 * read-only access; EpsOffer keeps one of these through its setter.
 */
package com.renvelor.blazinrewards.model.offers;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfferTermsAndConditions implements Serializable {

    @SerializedName("TermsConditions")
    private String termsConditions;

    @SerializedName("Locations")
    private String locations;

    public String getTermsConditions() {
        return termsConditions;
    }

    public String getLocations() {
        return locations;
    }
}
