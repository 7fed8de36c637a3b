/*
 * Carries the Zones array of a response; getSonarZones returns the stored list itself, or null
 * when the JSON lacks Zones.
 */
package com.renvelor.blazinrewards.model.sonar;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SonarResponseJsonExternalData {

    @SerializedName("Zones")
    private List<SonarZone> sonarZones;

    public SonarResponseJsonExternalData(List<SonarZone> sonarZones) {
        this.sonarZones = sonarZones;
    }

    public List<SonarZone> getSonarZones() {
        return sonarZones;
    }
}
