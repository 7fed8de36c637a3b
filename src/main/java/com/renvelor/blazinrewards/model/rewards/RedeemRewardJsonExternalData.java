/*
 * Immutable payload for a redemption's external data: recipient first and last name plus a gift
 * address. Gson writes it under the JsonExternalData key of RedeemRewardRequest. All values are
 * set only through the constructor.
 */
package com.renvelor.blazinrewards.model.rewards;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedeemRewardJsonExternalData implements Serializable {

    @SerializedName("FirstName") 
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("GiftAddress")
    private GiftAddress giftAddress;
    
    public String getFirstName(){
        return firstName;
    }
    
    public String getLastName(){
        return lastName;
    }
    
    public GiftAddress getGiftAddress(){
        return giftAddress;
    }

    public RedeemRewardJsonExternalData(String firstName, String lastName, GiftAddress giftAddress) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.giftAddress = giftAddress;
    }

}
