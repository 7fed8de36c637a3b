package com.renvelor.blazinrewards.model.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class to support calls to the Process Activity happened service
 * It's implemented as a Java Bean, simply declaring values.
 * 
 */
public class ProcessActivityOffer extends ProcessActivityInput implements Serializable
{
    /**
     * This is the same value as the parent's. Java serialization versions each class in a
     * hierarchy separately, so the match does not tie the two together.
     */
    private static final long serialVersionUID = 5181254202304116930L;

    @SerializedName("sysOfferId")
    private String sysOfferId;
    @SerializedName("sysOfferCode")
    private String sysOfferCode;
	
	/**
	 * Creates an instance of ProcessActivityOffer
	 * 
	 * @param sysOfferId - String containing offer id
	 * @param sysOfferCode - String containing offer code
	 */
	public ProcessActivityOffer(String sysOfferId, String sysOfferCode)
	{
		// The parent's empty constructor leaves its strings null and its coordinates at 0.0.
		super();
		this.sysOfferId = sysOfferId;
		this.sysOfferCode = sysOfferCode;
	}

}
