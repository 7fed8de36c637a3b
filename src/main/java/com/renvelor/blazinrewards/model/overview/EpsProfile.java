/*
 * Profile read from JSON that keeps its JsonExternalData as an unparsed string; nothing here turns
 * it into the inherited ProfileJsonExternalData field.
 */
package com.renvelor.blazinrewards.model.overview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpsProfile extends EpsBaseProfile implements Serializable {

    @SerializedName("JsonExternalData")
    private String jsonExternalData;

    public String getJsonExternalData() {
        return jsonExternalData;
    }

    private static final long serialVersionUID = -7009807290616776821L;

}
