/*
 * Wraps the MYACTIVITY answer, whose JsonExternalData key holds the history entries directly as a
 * JSON array rather than as text.
 */
package com.renvelor.blazinrewards.model.activity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of MYACTIVITY: the history entries, newest first.
 */
public class EpsMyActivity {

    @SerializedName("JsonExternalData")
    private List<EpsActivityDetail> jsonExternalData;

    public EpsMyActivity(List<EpsActivityDetail> jsonExternalData) {
        this.jsonExternalData = jsonExternalData;
    }

    public List<EpsActivityDetail> getJsonExternalData() {
        return jsonExternalData;
    }
}
