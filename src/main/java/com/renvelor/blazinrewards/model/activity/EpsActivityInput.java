package com.renvelor.blazinrewards.model.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ActivityInput of an answered check-in: the store, the group code, its expiry as UTC ISO text
 * and the members. The request side is ProcessActivityInput.
 */
public class EpsActivityInput implements Serializable {

    private static final long serialVersionUID = -1800725734496512214L;

    @SerializedName("StoreCode")
    private String storeCode;

    @SerializedName("GroupCode")
    private String groupCode;

    @SerializedName("GroupExpirationDate")
    private String groupExpirationDate;

    @SerializedName("GroupMembers")
    private List<GroupMember> groupMembers;

    public EpsActivityInput(String storeCode, String groupCode, String groupExpirationDate, List<GroupMember> groupMembers) {
        this.storeCode = storeCode;
        this.groupCode = groupCode;
        this.groupExpirationDate = groupExpirationDate;
        this.groupMembers = groupMembers;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupExpirationDate() {
        return groupExpirationDate;
    }

    public List<GroupMember> getGroupMembers() {
        return groupMembers;
    }
}
