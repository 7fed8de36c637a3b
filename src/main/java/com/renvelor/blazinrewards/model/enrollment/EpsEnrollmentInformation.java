/*
 * Holds one enrollment record as Gson maps it, each public field bound to a PascalCase JSON key
 * through @SerializedName, with nested lists for addresses, emails and phones. Keys absent from
 * the JSON leave fields at their Java defaults.
 */
package com.renvelor.blazinrewards.model.enrollment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class EpsEnrollmentInformation implements Serializable {
    /**
     * Pinned so Java-serialized copies stay readable; changing it makes earlier serialized
     * instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -839322734545164067L;

    @SerializedName("ClientAccountId")
    public String clientAccountId;
    @SerializedName("Password")
    public String password;
    @SerializedName("Username")
    public String username;
    @SerializedName("SourceCode")
    public String sourceCode;
    @SerializedName("TierCode")
    public String tierCode;
    @SerializedName("ProfileId")
    public String profileId;
    @SerializedName("CardNumber")
    public String cardNumber;
    /**
     * Parsed as a Date, so the JSON text must match the date format of the Gson instance in use,
     * unlike BirthDate, which stays a raw String.
     */
    @SerializedName("JoinDate")
    public Date joinDate;
    @SerializedName("EnrollmentStatus")
    public String enrollmentStatus;
    @SerializedName("EnrollChannelCode")
    public String enrollChannelCode;
    @SerializedName("Prefix")
    public String prefix;
    @SerializedName("FirstName")
    public String firstName;
    @SerializedName("MiddleInit")
    public String middleInit;
    @SerializedName("LastName")
    public String lastName;
    @SerializedName("Suffix")
    public String suffix;
    @SerializedName("BirthDate")
    public String birthDate;
    @SerializedName("Gender")
    public String gender;
    @SerializedName("MaritalStatus")
    public String maritalStatus;
    @SerializedName("CompanyName")
    public String companyName;
    @SerializedName("LanguageCode")
    public String languageCode;
    @SerializedName("GlobalOptDate")
    public Date globalOptDate;
    /**
     * Primitive, so a missing GlobalOptOut key reads as false, not null.
     */
    @SerializedName("GlobalOptOut")
    public boolean globalOptOut;
    @SerializedName("GlobalOptSource")
    public String globalOptSource;
    /**
     * Java serialization of this object also needs the element classes to be Serializable.
     */
    @SerializedName("Addresses")
    public List<EpsAddress> addresses;
    @SerializedName("Emails")
    public List<EpsEmail> emails;
    @SerializedName("Phones")
    public List<EpsPhone> phones;

}
