package com.renvelor.blazinrewards.model.earn;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result text the server attaches to an answered survey response.
 */
public class SurveyResponseJsonExternalData implements Serializable {

    private static final long serialVersionUID = 4460912367158202113L;

    @SerializedName("Message")
    private String message;

    public String getMessage() {
        return message;
    }
}
