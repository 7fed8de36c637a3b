/*
 * Carries the sender's profile id, name, e-mail, phone, subject and message for a contact-us
 * request, written to JSON under the keys on each field.
 */
package com.renvelor.blazinrewards.model.contact;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Sender and message of a contact-us request.
 */
public class SubmitContactUsJsonExternalData implements Serializable {

    private static final long serialVersionUID = -2935218146473950107L;

    @SerializedName("ProfileId")
    private String profileId;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    /**
     * The field is named email but is written as EmailAddress, so renaming the field does not
     * change the JSON.
     */
    @SerializedName("EmailAddress")
    private String email;
    @SerializedName("PhoneNumber")
    private String phone;
    @SerializedName("Subject")
    private String subject;
    @SerializedName("Message")
    private String message;

    /**
     * Sets all seven fields as given. There are no getters, so the values are only read back
     * through serialization.
     */
    public SubmitContactUsJsonExternalData(String profileId, String firstName, String lastName, String email, String phone, String subject, String message) {
        this.profileId = profileId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.subject = subject;
        this.message = message;
    }
}
