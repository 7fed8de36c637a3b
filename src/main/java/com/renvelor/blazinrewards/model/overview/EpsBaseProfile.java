/*
 * Extends the user model with a profile's addresses, emails, phones, points balances, status and
 * program fields as read from JSON. The list getters do not return the stored lists: each picks
 * the first entry flagged preferred and returns it alone in a new list. getEmail, getPhoneNumber
 * and getPostalCode return a single value from that same preferred entry. The full lists live only
 * in the private fields, so a list passed to a setter comes back filtered when read through its
 * getter.
 */
package com.renvelor.blazinrewards.model.overview;

import com.renvelor.blazinrewards.model.enrollment.EpsAddress;
import com.renvelor.blazinrewards.model.enrollment.EpsEmail;
import com.renvelor.blazinrewards.model.enrollment.EpsPhone;
import com.renvelor.blazinrewards.model.signin.EpsUser;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EpsBaseProfile extends EpsUser implements Serializable {

    @SerializedName("Addresses")
    private List<EpsAddress> addressList;

    @SerializedName("Emails")
    private List<EpsEmail> emailList;

    @SerializedName("Phones")
    private List<EpsPhone> phonesList;

    @SerializedName("GlobalOptOut")
    public boolean globalOptOut;

    @SerializedName("ProgramCode")
    public String programCode;

    @SerializedName("PointsBalance")
    private List<EpsPointsBalance> pointsBalanceList;

    /**
     * Returns a new list holding at most the first preferred phone. For phones A, B and C with B
     * and C preferred, the result is just B; with none preferred, it is empty. A null or empty
     * stored list is returned as it is, so callers may get null.
     */
    public List<EpsPhone> getPhonesList() {

        if (phonesList != null && phonesList.size() > 0) {
            List<EpsPhone> phonesListLocal = new ArrayList<EpsPhone>();
            for (EpsPhone epsPhone : phonesList) {
                if (epsPhone.isPreferred) {
                    phonesListLocal.add(epsPhone);
                    break;
                }
            }
            return phonesListLocal;
        }
        return phonesList;
    }

    public void setPhonesList(List<EpsPhone> phonesList) {
        this.phonesList = phonesList;
    }

    @SerializedName("Status")
    public String status;

    /**
     * Fixed id for Java serialization; changing it makes instances serialized under the old value
     * unreadable.
     */
    private static final long serialVersionUID = -7009807290616776821L;

    @SerializedName("SourceCode")
    public String sourceCode;

    @SerializedName("EnrollChannelCode")
    public String enrollChannelCode;

    private ProfileJsonExternalData profileJsonExternalData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<EpsPointsBalance> getPointsBalanceList() {
        return pointsBalanceList;
    }

    public void setPointsBalanceList(List<EpsPointsBalance> pointsBalanceList) {
        this.pointsBalanceList = pointsBalanceList;
    }

    /**
     * Same rule as getPhonesList: at most the first preferred address in a new list, or the stored
     * list itself when it is null or empty.
     */
    public List<EpsAddress> getAddressList() {

        if (addressList != null && addressList.size() > 0) {
            List<EpsAddress> addressListLocal = new ArrayList<EpsAddress>();
            for (EpsAddress epsAddress : addressList) {
                if (epsAddress.isPreferred) {
                    addressListLocal.add(epsAddress);
                    break;
                }
            }
            return addressListLocal;
        }
        return addressList;
    }

    public void setAddressList(List<EpsAddress> addressList) {
        this.addressList = addressList;
    }

    /**
     * Returns the postal code of the first preferred address, or an empty string when the list is
     * null, empty or has no preferred entry. A preferred address whose postal code is null gives
     * null.
     */
    public String getPostalCode() {

        String postalCode = "";

        if (addressList != null && addressList.size() > 0) {

            List<EpsAddress> addressListLocal = new ArrayList<EpsAddress>();
            for (EpsAddress epsAddress : addressList) {
                if (epsAddress.isPreferred) {
                    postalCode = epsAddress.getPostalCode();
                    break;
                }
            }

            return postalCode;
        }

        return "";

    }

    /**
     * Same rule as getPostalCode, applied to the first preferred email's address.
     */
    public String getEmail() {

        String emailAddress = "";

        if (emailList != null && emailList.size() > 0) {
            for (EpsEmail email : emailList) {
                if (email.isPreferred) {
                    emailAddress = email.getEmailAddress();
                    break;
                }
            }
            return emailAddress;
        }

        return "";
    }

    /**
     * Same filtering as getPhonesList, for emails.
     */
    public List<EpsEmail> getEmailList() {

        if (emailList != null && emailList.size() > 0) {
            List<EpsEmail> emailListLocal = new ArrayList<EpsEmail>();
            for (EpsEmail epsEmail : emailList) {
                if (epsEmail.isPreferred) {
                    emailListLocal.add(epsEmail);
                    break;
                }
            }
            return emailListLocal;
        }
        return emailList;
    }

    public void setEmailList(List<EpsEmail> emailList) {
        this.emailList = emailList;
    }

    public boolean isGlobalOptOut() {
        return globalOptOut;
    }

    public void setGlobalOptOut(boolean globalOptOut) {
        this.globalOptOut = globalOptOut;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getEnrollChannelCode() {
        return enrollChannelCode;
    }

    public void setEnrollChannelCode(String enrollChannelCode) {
        this.enrollChannelCode = enrollChannelCode;
    }


    /**
     * Same rule as getPostalCode, giving the first preferred phone's number.
     */
    public String getPhoneNumber() {
        String phoneNumberStr = "";

        if (phonesList != null && phonesList.size() > 0) {
            for (EpsPhone epsPhone : phonesList) {
                if (epsPhone.isPreferred) {
                    phoneNumberStr = epsPhone.getPhoneNumber();
                    break;
                }
            }
            return phoneNumberStr;
        }

        return "";
    }

    public ProfileJsonExternalData getProfileJsonExternalData() {
        return profileJsonExternalData;
    }

    public void setProfileJsonExternalData(ProfileJsonExternalData profileJsonExternalData) {
        this.profileJsonExternalData = profileJsonExternalData;
    }


}
