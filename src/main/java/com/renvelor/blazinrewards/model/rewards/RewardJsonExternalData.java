/*
 * Gson model for a reward's availability data. The quantities arrive as strings and are exposed as
 * ints through a lenient parser. Missing or unparsable counts read as 0, while availability stays
 * a nullable Boolean.
 */
package com.renvelor.blazinrewards.model.rewards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardJsonExternalData  implements Serializable {

    @SerializedName("OrigQuantity")
    private String originalQuantity;
    @SerializedName("QuantityRedeemed")
    private String quantityRedeemed;
    @SerializedName("AvailableToRedeem")
    private Boolean availableToRedeem;
    
    public Boolean getAvailableToRedeem(){
        return availableToRedeem;
    }
    
    public int getOriginalQuantity(){
        return tryParse(this.originalQuantity, 0);
    }
    
    public int getQuantityRedeemed(){
        return tryParse(this.quantityRedeemed, 0);
    }
    
    /**
     * Blank or null input gives the default. Trim is only used for the emptiness test, so " 5"
     * still throws inside parseInt and yields the default. Values like "12a" or "3000000000" (past
     * int range) also give the default.
     */
    private int tryParse(String value, int defaultVal) {
        if (value == null || value.trim().length() == 0)
            return defaultVal;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            return defaultVal;
        }
    }

}
