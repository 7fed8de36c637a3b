package com.renvelor.blazinrewards.model.signin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Identity and name fields shared by the token answer (EpsUserDetails) and the profile
 * (EpsBaseProfile). CardNumber, Username, ProgramCode and Status belong to the subclasses.
 */
public class EpsUser implements Serializable {

    private static final long serialVersionUID = 2403826117364407131L;

    @SerializedName("UserId")
    public String userId;

    @SerializedName("ProfileId")
    public String profileId;

    @SerializedName("FirstName")
    public String firstName;

    @SerializedName("LastName")
    public String lastName;

    /**
     * ISO date-time text, for example "1990-03-15T00:00:00.000Z".
     */
    @SerializedName("BirthDate")
    public String birthDate;

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }
}
