/*
 * Serializes as a single EmailAddress key that names the account whose password should be reset.
 */
package com.renvelor.blazinrewards.model.enrollment;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the forgot-password request.
 */
public class ForgotPassword {

    @SerializedName("EmailAddress")
    private String emailAddress;

    public ForgotPassword(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
