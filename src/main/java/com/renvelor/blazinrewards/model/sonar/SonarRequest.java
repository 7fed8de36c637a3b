/*
 * Builds the body of a zone request: a profile id plus a group, which the constructor nests under
 * JsonExternalData.
 */
package com.renvelor.blazinrewards.model.sonar;

import com.google.gson.annotations.SerializedName;

public class SonarRequest {

    @SerializedName("ProfileId")
    private String profileIdentifier;

    /**
     * No setter exists, so DeviceType and ActivityType always serialize with these default values.
     */
    @SerializedName("DeviceType")
    private String deviceType = "AND";

    @SerializedName("ActivityType")
    private String activityType = "GETMOBILESONARZONES";

    @SerializedName("JsonExternalData")
    private SonarJsonExternalData sonarJsonExternalData;


    public SonarRequest(String profileIdentifier, String groupName) {
        this.profileIdentifier = profileIdentifier;
        this.sonarJsonExternalData = new SonarJsonExternalData(groupName);
    }
}
