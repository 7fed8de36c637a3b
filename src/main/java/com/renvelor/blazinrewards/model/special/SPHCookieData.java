/*
 * Holds a session cookie payload: user id, in-store flag, timestamp, point total and session
 * token. Gson keys are set by @SerializedName, and Java serialization is pinned by a fixed
 * serialVersionUID.
 */
package com.renvelor.blazinrewards.model.special;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SPHCookieData implements Serializable{

	/**
	 * Keeping this value unchanged lets previously serialized instances still load after the class
	 * is edited.
	 */
	private static final long serialVersionUID = -3605956905053067035L;

	@SerializedName("UserId")
	public String profileId;
	
	@SerializedName("InStore")
	public boolean inStore;
	
	@SerializedName("timestamp")
	public long timestamp;
	
	@SerializedName("SessionToken")
	public String token;
	
	@SerializedName("PointTotal")
	public int pointTotal;
	
    /**
     * Arguments run profileId, inStore, timestamp, pointTotal, token, which differs from the order
     * of the field declarations.
     */
    public SPHCookieData(String profileId, boolean inStore, long timestamp, int pointTotal, String token) {
		super();
		this.profileId = profileId;
		this.inStore = inStore;
		this.timestamp = timestamp;
		this.token = token;
		this.pointTotal = pointTotal;
	}

	/**
	 * The getters are named after the JSON keys, so getUserId returns profileId and getAccessToken
	 * returns token.
	 */
	public String getUserId() {
		return profileId;
	}

	public boolean getInStore() {
		return inStore;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getPointTotal() {
		return pointTotal;
	}
	
	public String getAccessToken() {
		return token;
	}

}
