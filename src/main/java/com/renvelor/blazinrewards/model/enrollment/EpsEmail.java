/*
 * Holds one e-mail entry of a member profile as read from JSON. Its fields are public and written
 * directly, and only the address and the update time have getters.
 */
package com.renvelor.blazinrewards.model.enrollment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A profile email. Fields are written directly; UpdateDate is UTC ISO text.
 */
public class EpsEmail implements Serializable {

    private static final long serialVersionUID = 7125602313906412384L;

    @SerializedName("EmailId")
    public String emailId;
    @SerializedName("EmailAddress")
    public String emailAddress;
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

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
