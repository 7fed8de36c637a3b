/*
 * Holds extra profile data read from the profile JSON: store name and code, points-expiry text,
 * display messages and group membership details. Everything is stored as the strings or lists
 * given, with plain getters and setters. The one derived value is isGroupLead, which reads the
 * group leader flag.
 */
package com.renvelor.blazinrewards.model.overview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfileJsonExternalData implements Serializable {

    @SerializedName("StoreName")
    private String storeName;

    @SerializedName("StoreCode")
    private String storeCode;


    @SerializedName("PointExpireMessage")
    private String pointExpireMessage;

    public String getPointExpAttrValue() {
        return pointExpAttrValue;
    }

    public void setPointExpAttrValue(String pointExpAttrValue) {
        this.pointExpAttrValue = pointExpAttrValue;
    }

    @SerializedName("PointExpAttrValue")
    private String pointExpAttrValue;


    public String getPointExpireMessage() {
        return pointExpireMessage;
    }

    public void setPointExpireMessage(String pointExpireMessage) {
        this.pointExpireMessage = pointExpireMessage;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    @SerializedName("GroupCode")
    private String groupCode;

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupExpirationDate() {
        return groupExpirationDate;
    }

    public void setGroupExpirationDate(String groupExpirationDate) {
        this.groupExpirationDate = groupExpirationDate;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object; it is null
     * when the JSON had no GroupMembers.
     */
    public List<GroupMemberJsonExternalData> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(List<GroupMemberJsonExternalData> groupMembers) {
        this.groupMembers = groupMembers;
    }

    public List<String> getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(List<String> displayMessage) {
        this.displayMessage = displayMessage;
    }

    /**
     * Kept as the JSON text; no date parsing happens here.
     */
    @SerializedName("GroupExpirationDate")
    private String groupExpirationDate;

    @SerializedName("GroupMembers")
    private List<GroupMemberJsonExternalData> groupMembers;

    @SerializedName("DisplayMessage")
    private List<String> displayMessage;

    /**
     * Read only through isGroupLead; it has no getter or setter.
     */
    @SerializedName("GroupLeader")
    private String groupLeader;

    /**
     * True only for the exact string Y; null, y and Yes all give false.
     */
    public boolean isGroupLead() {
        boolean isGroupLead = false;
        if (groupLeader != null && "Y".equals(groupLeader))
            isGroupLead = true;
        return isGroupLead;
    }


}
