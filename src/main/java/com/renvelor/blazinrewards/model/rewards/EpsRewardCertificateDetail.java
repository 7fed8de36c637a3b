/*
 * Read-mostly Gson model for a certificate's details, keyed by the upper-case JSON names
 * CERT_NUMBER, CATEGORY, IMAGE_URL and so on. Only the image URL can be replaced after parsing,
 * through its setter.
 */
package com.renvelor.blazinrewards.model.rewards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpsRewardCertificateDetail implements Serializable {

    @SerializedName("IMAGE_URL")
    private String imageUrl;
    @SerializedName("CERT_NUMBER")
    private String certificateNumber;
    @SerializedName("CATEGORY")
    private String category;

    public String getCertificateNumber() {
        return certificateNumber;
    }
    
    @SerializedName("UPDATE_DATE")
    private String updateDate;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    /**
     * Points paid stays the raw JSON string, and no number parsing is done here.
     */
    @SerializedName("TOTAL_POINTS_PAID")
    private String totalPointsPaid;
    @SerializedName("PROMO_CERT_IND")
    private String promoCertificateIndicator;
    
    public String getCategory(){
        return category;
    }
    
    public String getUpdateDate(){
        return updateDate;
    }
    
    public String getTotalPointsPaid(){
        return totalPointsPaid;
    }
    
    
    public String getPromoCertificateIndicator(){
        return promoCertificateIndicator;
    }

}
