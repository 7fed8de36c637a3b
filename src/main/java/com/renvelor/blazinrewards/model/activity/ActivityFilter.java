package com.renvelor.blazinrewards.model.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Filter sent as the JsonExternalData of a MYACTIVITY request: the first day, as "MM/dd/yyyy".
 */
public class ActivityFilter implements Serializable {

    private static final long serialVersionUID = -4237991523052446781L;

    @SerializedName("StartDate")
    private String startDate;

    public ActivityFilter(String startDate) {
        this.startDate = startDate;
    }
}
