/*
 * Models one offer read from JSON, with the raw fields mapped by @SerializedName. Three related
 * objects, program offer details, description and terms, are attached separately through setters.
 * The nested OfferJsonExternalData carries display data and the priority string that the
 * SweepsOrder comparator reads to sort offers. Fields are public, so callers may read them
 * directly or through the few getters.
 */
package com.renvelor.blazinrewards.model.offers;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

public class EpsOffer implements Serializable {

    @SerializedName("Status")
    public String Status;

    @SerializedName("CreateDate")
    public String CreateDate;

    @SerializedName("OptInDate")
    public String OptInDate;

    @SerializedName("SysOfferCode")
    public String SysOfferCode;

    @SerializedName("JsonExternalData")
    public OfferJsonExternalData JsonExternalData;

    @SerializedName("CreateUser")
    public String CreateUser;

    @SerializedName("SysOfferName")
    public String SysOfferName;

    @SerializedName("SysOfferOptInRequired")
    public boolean SysOfferOptInRequired;

    @SerializedName("SysOfferDaysValid")
    public int SysOfferDaysValid;

    @SerializedName("EndDate")
    public String EndDate;

    @SerializedName("SysOfferTermsAndConditions")
    public String SysOfferTermsAndConditions;

    @SerializedName("SysOfferId")
    public String SysOfferId;

    @SerializedName("StartDate")
    public String StartDate;

    @SerializedName("ProfileId")
    public String ProfileId;

    @SerializedName("ProgramCode")
    public String ProgramCode;

    @SerializedName("UpdateDate")
    public String UpdateDate;

    @SerializedName("SysOfferShortDesc")
    public String SysOfferShortDesc;

    @SerializedName("SysOfferDesc")
    public String SysOfferDesc;

    @SerializedName("UpdateUser")
    public String UpdateUser;

    private EpsProgramOfferDetails epsProgramOfferDetails;

    public OfferDescription offerDescription;
    public OfferTermsAndConditions offerTermsAndConditions;

    public EpsProgramOfferDetails getEpsProgramOfferDetails() {
        return epsProgramOfferDetails;
    }

    public void setEpsProgramOfferDetails(EpsProgramOfferDetails epsProgramOfferDetails) {
        this.epsProgramOfferDetails = epsProgramOfferDetails;
    }

    /**
     * Puts offers with a non-empty priority first, in ascending numeric order, and those without
     * one after them. Two offers without a priority compare equal. For priorities 2, none and 1,
     * sorting gives 1, then 2, then the one without. A missing JsonExternalData counts the same as
     * a missing or empty priority.
     */
    public static Comparator<EpsOffer> SweepsOrder = new Comparator<EpsOffer>() {

        final int BEFORE = -1;
        final int EQUAL = 0;
        final int AFTER = 1;

        @Override
        public int compare(EpsOffer carton1, EpsOffer carton2) {

            if (carton1.JsonExternalData != null) {
                if (carton1.JsonExternalData.getOfferPriority() != null && carton1.JsonExternalData.getOfferPriority().length() > 0) {
                    if (carton2.JsonExternalData != null && carton2.JsonExternalData.getOfferPriority() != null && carton2.JsonExternalData.getOfferPriority().length() > 0) {
                        int priority1 = 0;
                        int priority2 = 0;
                        // If either priority is not an integer, such as 1a, the pair is treated as
                        // equal instead of the exception escaping the sort.
                        try {
                            priority1 = Integer.parseInt(carton1.JsonExternalData.getOfferPriority());
                            priority2 = Integer.parseInt(carton2.JsonExternalData.getOfferPriority());
                        }
                        catch(NumberFormatException nfe)
                        {
                            return EQUAL;
                        }
                        if (priority1 == priority2) {
                            return EQUAL;
                        } else if (priority1 < priority2) {
                            return BEFORE;
                        } else {
                            return AFTER;
                        }

                    } else {
                        // Only the first offer has a priority, so it goes first.
                        return BEFORE;
                    }

                }
                else{
                    // The first offer has JsonExternalData but no priority, so it goes after a
                    // second offer that has one.
                    if (carton2.JsonExternalData != null && carton2.JsonExternalData.getOfferPriority() != null && carton2.JsonExternalData.getOfferPriority().length() > 0) {
                        return AFTER;
                    } else{
                        return EQUAL;
                    }
                }
            }
            else if (carton2.JsonExternalData != null && carton2.JsonExternalData.getOfferPriority() != null && carton2.JsonExternalData.getOfferPriority().length() > 0) {
                // The first offer lacks JsonExternalData while the second has a priority, so the
                // first sorts after it.
                return AFTER;
            }
            return EQUAL;
        }
    };

    public OfferJsonExternalData getJsonExternalData() {
        return JsonExternalData;
    }

    /**
     * Equals the 1 that OfferJsonExternalData.getTemplate returns when the template is missing or
     * not a number, so offers without a template compare equal to this value.
     */
    public static final int SPIN_WIN_STANDARD_TEMPLATE = 1;


    public OfferDescription getOfferDescription() {
        return offerDescription;
    }

    public void setOfferDescription(OfferDescription offerDescription) {
        this.offerDescription = offerDescription;
    }

    public OfferTermsAndConditions getOfferTermsAndConditions() {
        return offerTermsAndConditions;
    }

    public void setOfferTermsAndConditions(OfferTermsAndConditions offerTermsAndConditions) {
        this.offerTermsAndConditions = offerTermsAndConditions;
    }
}
