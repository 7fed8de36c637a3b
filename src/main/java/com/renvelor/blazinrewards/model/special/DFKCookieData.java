/*
 * Holds the member's profile id, e-mail, first and last name, and zip code for the special-offer
 * page as a value with getters only. It has no serialization annotations, so
 * DFKCookieDataSerializer decides the names the fields are written under.
 */
package com.renvelor.blazinrewards.model.special;

import java.io.Serializable;

/**
 * Member data handed to the DFK special-offer page; DFKCookieDataSerializer writes it.
 */
public class DFKCookieData implements Serializable {

    private static final long serialVersionUID = -1942785731370298846L;

    private String profileId;
    private String email;
    private String firstName;
    private String lastName;
    /**
     * The zip code is kept as text, so leading zeros are preserved.
     */
    private String userZipcode;

    public DFKCookieData(String profileId, String email, String firstName, String lastName, String userZipcode) {
        this.profileId = profileId;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.userZipcode = userZipcode;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserZipcode() {
        return userZipcode;
    }
}
