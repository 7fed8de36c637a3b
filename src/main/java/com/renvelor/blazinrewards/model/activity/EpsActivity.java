package com.renvelor.blazinrewards.model.activity;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the activities call for check-in, group, closest-store and trivia-survey operations.
 * JsonExternalData is text holding a JSON array (stores or trivia surveys).
 */
public class EpsActivity {

    @SerializedName("ActivityType")
    private String activityType;

    @SerializedName("ActivityInput")
    private EpsActivityInput activityInput;

    @SerializedName("JsonExternalData")
    private String jsonExternalData;

    public EpsActivity(String activityType, EpsActivityInput activityInput, String jsonExternalData) {
        this.activityType = activityType;
        this.activityInput = activityInput;
        this.jsonExternalData = jsonExternalData;
    }

    public String getActivityType() {
        return activityType;
    }

    public EpsActivityInput getActivityInput() {
        return activityInput;
    }

    public String getJsonExternalData() {
        return jsonExternalData;
    }
}
