/*
 * Request body for redeeming a reward, serialized by Gson with the keys ProfileId, rewardCode and
 * JsonExternalData exactly as written, including the lower-case first letter of rewardCode. Fields
 * are fixed at construction and have no setters, so a different redemption needs a new request.
 */
package com.renvelor.blazinrewards.model.rewards;

import com.google.gson.annotations.SerializedName;

public class RedeemRewardRequest {

     @SerializedName("ProfileId")
    private String profileIdentifier;
     @SerializedName("rewardCode")
     private String rewardCode;
     @SerializedName("JsonExternalData")
     private RedeemRewardJsonExternalData redeemRewardJsonExternalData;
     
     public String getProfileIdentifier(){
         return profileIdentifier;
     }
     
     public String getRewardCode(){
         return rewardCode;
     }
     
     public RedeemRewardJsonExternalData getRedeemRewardJsonExternalData(){
         return redeemRewardJsonExternalData;
     }

    public RedeemRewardRequest(String profileIdentifier, String rewardCode, RedeemRewardJsonExternalData redeemRewardJsonExternalData) {
        this.profileIdentifier = profileIdentifier;
        this.rewardCode = rewardCode;
        this.redeemRewardJsonExternalData = redeemRewardJsonExternalData;
    }

}
