/*
 * Holds one address of a member profile as read from JSON. Its fields are public and written
 * directly, and only the postal code and the update time have getters.
 */
package com.renvelor.blazinrewards.model.enrollment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A profile address. Fields are written directly; UpdateDate is UTC ISO text.
 */
public class EpsAddress implements Serializable {

    private static final long serialVersionUID = -5112794375087230712L;

    @SerializedName("AddressId")
    public String addressId;
    @SerializedName("AddressLine1")
    public String addressLine1;
    @SerializedName("AddressLine2")
    public String addressLine2;
    @SerializedName("City")
    public String city;
    @SerializedName("StateCode")
    public String stateCode;
    @SerializedName("PostalCode")
    public String postalCode;
    @SerializedName("CountryCode")
    public String countryCode;
    @SerializedName("ChannelCode")
    public String channelCode;
    @SerializedName("DeliveryStatus")
    public String deliveryStatus;
    @SerializedName("Status")
    public String status;
    /**
     * This is a primitive boolean, so when the IsPreferred key is absent the value stays false
     * instead of null.
     */
    @SerializedName("IsPreferred")
    public boolean isPreferred;
    /**
     * Kept as text rather than Date, so no date format is applied when the JSON is read and
     * callers parse it themselves.
     */
    @SerializedName("UpdateDate")
    public String updateDate;

    public String getPostalCode() {
        return postalCode;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
