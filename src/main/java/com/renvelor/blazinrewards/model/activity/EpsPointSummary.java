package com.renvelor.blazinrewards.model.activity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One points line of a summary: when, how many points and the activity type.
 */
public class EpsPointSummary {

    @SerializedName("UpdateDate")
    private Date updateDate;

    @SerializedName("PointsAmount")
    private String pointsAmount;

    @SerializedName("ActivityType")
    private String activityType;

    public Date getUpdateDate() {
        return updateDate;
    }

    public String getPointsAmount() {
        return pointsAmount;
    }

    public String getActivityType() {
        return activityType;
    }
}
