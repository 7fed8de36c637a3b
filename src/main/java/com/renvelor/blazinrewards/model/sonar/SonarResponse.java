/*
 * Receives a zone reply from Gson. Of its three mapped keys only JsonExternalData can be read
 * back, through its getter, which returns null when that key is absent.
 */
package com.renvelor.blazinrewards.model.sonar;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SonarResponse implements Serializable {

    @SerializedName("ProfileId")
    private String profileId;

    @SerializedName("ActivityType")
    private String activityType;

    @SerializedName("JsonExternalData")
    private SonarResponseJsonExternalData sonarResponseJsonExternalData;


    public SonarResponseJsonExternalData getSonarResponseJsonExternalData() {
        return sonarResponseJsonExternalData;
    }
}
