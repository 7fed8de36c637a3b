/*
 * Holds the sign-in result that Gson reads from JSON. It adds tokens, their expiry dates, account
 * flags, and card and points data to what EpsUser carries. Each annotated field takes its value
 * from the JSON key named in @SerializedName. The getters return the fields as read, with no
 * parsing or checks.
 */
package com.renvelor.blazinrewards.model.signin;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class EpsUserDetails extends EpsUser {
	@SerializedName("AccessToken")
	public String accessToken;

	@SerializedName("RefreshToken")
	public String refreshToken;

	/**
	 * Gson parses the four Date fields with whatever date handling its instance is configured for,
	 * so the same JSON can succeed or fail depending on that setup.
	 */
	@SerializedName("AccessTokenExpiration")
	public Date accessTokenExpiration;

	@SerializedName("RefreshTokenExpiration")
	public Date refreshTokenExpiration;

	@SerializedName("ApplicationId")
	public String applicationId;

	private String temporaryCredentials;
	
	@SerializedName("Expires")
	public Date expires;

	@SerializedName("Success")
	public boolean success;

	@SerializedName("RequireSsl")
	public boolean requireSSL;

	@SerializedName("IsPasswordExpired")
	public boolean isPasswordExpired;

	@SerializedName("EnrollmentId")
	public String enrollmentId;

	@SerializedName("CardNumber")
	public String cardNumber;

    /**
     * Both balances stay as JSON strings, so any arithmetic needs the caller to parse them and to
     * handle a null or non-numeric value.
     */
    @SerializedName("PointsBalance")
	public String pointBalance;

    @SerializedName("PoolingPointsBalance")
	public String poolingPointBalance;

    @SerializedName("Username")
	public String username;

	@SerializedName("ProgramCode")
	public String programCode;

	@SerializedName("DaysExpire")
	public String daysExpire;

	@SerializedName("LastChangedDate")
	public Date lastChangedDate;

    public String getPointBalance() {
        return pointBalance;
    }


	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

    public Date getAccessTokenExpiration() {
		return accessTokenExpiration;
	}

	public Date getRefreshTokenExpiration() {
		return refreshTokenExpiration;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getTemporaryCredentials() {
		return temporaryCredentials;
	}

    public void setTemporaryCredentials(String temporaryCredentials) {
		this.temporaryCredentials = temporaryCredentials;
    }

	public Date getExpires() {
		return expires;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isRequireSSL() {
		return requireSSL;
	}

	public boolean isPasswordExpired() {
		return isPasswordExpired;
	}

	public String getEnrollmentId() {
		return enrollmentId;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getPoolingPointBalance() {
		return poolingPointBalance;
	}

	public String getUsername() {
		return username;
	}

	public String getProgramCode() {
        return programCode;
    }

	public String getDaysExpire(){
		return daysExpire;
	}

	public Date getLastChangedDate() {
		return lastChangedDate;
	}
}
