/*
 * Gson model for the reward details of a certificate, with a Date expiration that callers can
 * format into text. EpsRewardCertificates.setEpsRewardCertificatDetails overwrites ExpirationDate
 * with the certificate's own value. Whatever arrived in the details payload is therefore replaced
 * once the two objects are linked.
 */
package com.renvelor.blazinrewards.model.rewards;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EpsRewardCertificateDetails implements Serializable {

    @Expose
    public String CurrencyCode;
    @Expose
    public String UpdateUser;
    /**
     * Starts out as an empty list, so a payload with no variant attributes leaves an empty list
     * when Gson builds the object through the implicit no-argument constructor.
     */
    @Expose
    public List<VariantAttributes> VariantAttributesList = new ArrayList<VariantAttributes>();
    @Expose
    public String ImageName;
    @Expose
    public String PointTypeId;
    @Expose
    public String FullImageName;
    @Expose
    public Double ProgramCostPerPoint;
    @Expose
    public Integer DaysValid;
    @Expose
    public Double RetailPrice;
    @Expose
    public String RewardId;
    @Expose
    public String RewardType;
    @Expose
    public Date EndDate;
    @Expose
    public Double ProgramCost;
    @Expose
    public Integer FixedPoints;
    @Expose
    public Boolean ShippingInfoRequired;
    @Expose
    public Boolean CertificateInd;
    @Expose
    public String RewardCode;
    @Expose
    public String RewardUsageTypeId;
    @Expose
    public Double RetailPricePerPoint;
    @Expose
    public String CategoryCode;
    @Expose
    public String ReleaseFlag;
    @Expose
    public Date ExpirationDate;
    @Expose
    public String Title;
    @Expose
    public String CreateDate;
    @Expose
    public String Manufacturer;
    @Expose
    public String CreateUser;
    @Expose
    public Date StartDate;
    @Expose
    public String UpdateDate;
    @Expose
    public String Description;
    @Expose
    public String Status;

    /**
     * Returns an empty string when there is no expiration date, otherwise the date in the caller's
     * format. The caller picks the pattern, and the same format object can be reused.
     */
    public String getFormattedExpirationDate(SimpleDateFormat format) {
        if (ExpirationDate == null) {
            return "";
        }

        return format.format(ExpirationDate);
    }
}
