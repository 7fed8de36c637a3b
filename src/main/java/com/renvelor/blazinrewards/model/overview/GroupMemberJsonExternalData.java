/*
 * Holds the first and last name of one member of the profile's current group. It has no getters,
 * so the names are reached only through serialization.
 */
package com.renvelor.blazinrewards.model.overview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A member of the profile's current group, in the profile's JsonExternalData.
 */
public class GroupMemberJsonExternalData implements Serializable {

    private static final long serialVersionUID = 3359128305587771932L;

    @SerializedName("FirstName")
    private String firstName;

    @SerializedName("LastName")
    private String lastName;

    public GroupMemberJsonExternalData(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
