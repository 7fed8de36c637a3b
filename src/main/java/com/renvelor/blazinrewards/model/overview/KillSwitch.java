/*
 * Holds one configuration parameter read from JSON, with its category, program code, name and
 * value. Version data is attached through the setter as a KillSwitchJsonExternalData.
 */
package com.renvelor.blazinrewards.model.overview;

import com.google.gson.annotations.SerializedName;

public class KillSwitch {

    public String getCategory() {
        return category;
    }

    @SerializedName("Category")
    public String category;

    public String getProgramCode() {
        return programCode;
    }

    @SerializedName("ProgramCode")
    public String programCode;

    public String getParameterValue() {
        return parameterValue;
    }

    @SerializedName("ParameterValue")
    public String parameterValue;

    public String getParameterVersion() {
        return parameterVersion;
    }

    /**
     * Despite its name, this field is filled from the JSON key ParameterDescription.
     */
    @SerializedName("ParameterDescription")
    public String parameterVersion;

    public String getParameterName() {
        return parameterName;
    }

    @SerializedName("ParameterName")
    public String parameterName;

    public KillSwitchJsonExternalData getKillSwitchJsonExternalData() {
        return killSwitchJsonExternalData;
    }

    public void setKillSwitchJsonExternalData(KillSwitchJsonExternalData killSwitchJsonExternalData) {
        this.killSwitchJsonExternalData = killSwitchJsonExternalData;
    }

    private KillSwitchJsonExternalData killSwitchJsonExternalData;

}
