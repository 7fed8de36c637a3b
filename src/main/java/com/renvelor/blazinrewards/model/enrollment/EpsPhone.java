/*
 * Holds one phone entry of a member profile as read from JSON. Its fields are public and written
 * directly, and only the number and the update time have getters.
 */
package com.renvelor.blazinrewards.model.enrollment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A profile phone. Fields are written directly; UpdateDate is UTC ISO text.
 */
public class EpsPhone implements Serializable {

    private static final long serialVersionUID = -1471254090185534226L;

    @SerializedName("PhoneId")
    public String phoneId;
    /**
     * The number and its country code are separate fields, and getPhoneNumber returns the number
     * without the country code.
     */
    @SerializedName("PhoneNumber")
    public String phoneNumber;
    @SerializedName("PhoneCountryCode")
    public String phoneCountryCode;
    @SerializedName("Frequency")
    public String frequency;
    @SerializedName("ChannelCode")
    public String channelCode;
    @SerializedName("DeliveryStatus")
    public String deliveryStatus;
    @SerializedName("LocationCode")
    public String locationCode;
    @SerializedName("Status")
    public String status;
    /**
     * This is a primitive boolean, so when the IsPreferred key is absent the value reads as false.
     */
    @SerializedName("IsPreferred")
    public boolean isPreferred;
    @SerializedName("UpdateDate")
    public String updateDate;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
