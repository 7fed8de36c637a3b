/*
 * Wraps the group name so that it serializes as a nested object with a single Group key inside a
 * request.
 */
package com.renvelor.blazinrewards.model.sonar;

import com.google.gson.annotations.SerializedName;

public class SonarJsonExternalData {

    @SerializedName("Group")
    private String groupName;

    public SonarJsonExternalData(String groupName) {
        this.groupName = groupName;
    }
}
