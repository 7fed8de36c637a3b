/*
 * Gson model for a certificate the member owns, carrying its own dates and a raw JsonExternalData
 * string. Details are attached afterwards through a setter that also pushes this certificate's
 * expiration into them. Both objects then report the same expiration date.
 */
package com.renvelor.blazinrewards.model.rewards;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EpsRewardCertificates implements Serializable {
    @Expose
    public String CurrencyCode;
    @Expose
    public String UpdateUser;
    @Expose
    public String ProgramCode;
    @Expose
    public Double ProgramCost;
    @Expose
    public String Title;
    @Expose
    public String RewardCode;
    @Expose
    public String ActRewardCertId;
    @Expose
    public String ProfileId;
    @Expose
    public String CreateDate;
    @Expose
    public String CertificateNumber;
    @Expose
    public Date EndDate;
    @Expose
    public String CreateUser;
    @Expose
    public Date StartDate;
    @Expose
    public Double RetailValue;
    @Expose
    public Date ExpirationDate;
    @Expose
    public String UpdateDate;
    @Expose
    public String OrderRewardId;
    @Expose
    public String Status;
    @Expose
    public String GiftedInd;
    @Expose
    public String JsonExternalData;

    /**
     * Not filled from JSON by name here; it gets a value only through
     * setEpsRewardCertificatDetails.
     */
    private EpsRewardCertificateDetails epsRewardCertificatDetails;

    public EpsRewardCertificateDetails getEpsRewardCertificatDetails() {
        return epsRewardCertificatDetails;
    }

    /**
     * Copies this certificate's ExpirationDate reference into the details, so it must run after
     * the certificate itself has been populated. A later reassignment of this.ExpirationDate is
     * not passed on. A null argument throws NullPointerException on the second line.
     */
    public void setEpsRewardCertificatDetails(EpsRewardCertificateDetails epsRewardCertificatDetails) {
        this.epsRewardCertificatDetails = epsRewardCertificatDetails;
        this.epsRewardCertificatDetails.ExpirationDate = this.ExpirationDate;
    }

    /**
     * Same rule as the details version: no date gives "", otherwise the date in the supplied
     * format.
     */
    public String getFormattedExpirationDate(SimpleDateFormat format) {
        if (ExpirationDate == null) {
            return "";
        }

        return format.format(ExpirationDate);
    }
}
