/*
 * Holds one profile points balance from JSON: an integer amount and a short point-type
 * description.
 */
package com.renvelor.blazinrewards.model.overview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpsPointsBalance implements Serializable {

    @SerializedName("PointAmount")
    public int pointAmount;

    @SerializedName("PointTypeShortDescription")
    public String pointTypeShortDescription;

    private static final long serialVersionUID = -5639638783020676127L;


}
