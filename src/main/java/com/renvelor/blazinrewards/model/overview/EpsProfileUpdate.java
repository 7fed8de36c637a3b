/*
 * Profile variant whose JsonExternalData is typed as Object, so it can hold any JSON structure
 * rather than a string; no accessor for it is declared here.
 */
package com.renvelor.blazinrewards.model.overview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpsProfileUpdate extends EpsBaseProfile implements Serializable {

    private static final long serialVersionUID = -7009807290616776822L;

    @SerializedName("JsonExternalData")
    private Object jsonExternalData;

}
