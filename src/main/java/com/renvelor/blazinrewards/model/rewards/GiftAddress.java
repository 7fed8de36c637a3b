/*
 * Holds the shipping address for a mailed reward as a serializable value. The constructor sets all
 * five fields, and they are written under the keys shown.
 */
package com.renvelor.blazinrewards.model.rewards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a shipped reward goes. The state is the 2-letter abbreviation.
 */
public class GiftAddress implements Serializable {

    private static final long serialVersionUID = -6820419255417286651L;

    @SerializedName("AddressLine1")
    private String addressLine1;
    @SerializedName("AddressLine2")
    private String addressLine2;
    @SerializedName("City")
    private String city;
    /**
     * Holds the 2-letter abbreviation, such as "TX", not the full state name.
     */
    @SerializedName("StateCode")
    private String stateCode;
    @SerializedName("PostalCode")
    private String postalCode;

    public GiftAddress(String addressLine1, String addressLine2, String city, String stateCode, String postalCode) {
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.city = city;
        this.stateCode = stateCode;
        this.postalCode = postalCode;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getCity() {
        return city;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
