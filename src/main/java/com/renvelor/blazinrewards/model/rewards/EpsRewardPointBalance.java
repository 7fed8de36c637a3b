/*
 * Gson model for a member's point balance by reward point type, with remaining and redeemed
 * amounts held as Double.
 */
package com.renvelor.blazinrewards.model.rewards;

import com.google.gson.annotations.Expose;

public class EpsRewardPointBalance {
	 @Expose
	public Double RemainingPointBalance;
	 @Expose
	public String RewardPointType;
	 @Expose
	public String UpdateUser;
	 @Expose
	public String CreateDate;
	 @Expose
	public Double RewardPointsRedemed;
	 @Expose
	public String CreateUser;
	 @Expose
	public String UpdateDate;
}
