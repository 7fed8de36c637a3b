/*
 * Plain data model for one reward in the catalog, filled from JSON by Gson through its field names
 * and also Java-serializable. Besides the raw fields it adds three pieces of behaviour: a
 * thumbnail URL built from FullImageName, an ordering by FixedPoints, and a parsed Integer
 * category code. EpsRewardCollection uses that category code to group rewards into categories.
 */
package com.renvelor.blazinrewards.model.rewards;

import android.widget.ImageView;

import com.renvelor.blazinrewards.util.Utilities;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpsReward implements Comparable, Serializable {
	@Expose
	public String ProgramCode;

	@Expose
	public String RewardId;

	@Expose
	public String RewardCode;

	@Expose
	private String CategoryCode;
        
        @Expose
        public String CategoryCodeShortDescription;

	@SerializedName("JsonExternalData")
	public RewardJsonExternalData JsonExternalData;

	@Expose
	public String RewardType;

	@Expose
	public String RewardUsageTypeId;

	@Expose
	public String PointTypeId;

	@Expose
	public String CurrencyCode;

	@Expose
	public String Manufacturer;

	@Expose
	public String Title;

	@Expose
	public String Description;

	@Expose
	public String ImageName;
        
        @Expose
        public String FullImageName;

	@Expose
	public Boolean DisplayInCatalog;

	@Expose
	public Boolean CertificateInd;

	@Expose
	public Double MinValue;

	@Expose
	public Double MaxValue;

	@Expose
	public Integer FixedPoints;

	@Expose
	public Double RetailPrice;

	@Expose
	public String StartDate;

	@Expose
	public String EndDate;

	@Expose
	public Integer DaysValid;

	@Expose
	public Double ProgramCost;

	@Expose
	public Double ProgramCostPerPoint;

	@Expose
	public Double RetailPricePerPoint;

	@Expose
	public Object VariantAttributesObject;

	@Expose
	public Boolean ShippingInfoRequired;

	@Expose
	public String Status;

	@Expose
	public String CreateDate;

	@Expose
	public String CreateUser;

	@Expose
	public String UpdateDate;

	@Expose
	public String UpdateUser;

	@Expose
	public String ReleaseFlag;

	/**
	 * Transient, so Java serialization skips this view, and Gson skips it by default as well.
	 */
	public transient ImageView imgData;

    /**
     * Builds the thumbnail URL by putting "-thumb" in front of a trailing .png or .jpg extension,
     * for example "shoe.png" becomes "shoe-thumb.png". A null FullImageName gives null, and any
     * other ending (including an upper-case ".PNG") gives the name back unchanged.
     */
    public String getThumbnailUrl() {
        if (FullImageName == null) {
            return null;
        }

        // The match is anchored with $, so only the final extension counts, and the captured
        // extension is put back through $1.
        Matcher m = Pattern.compile("(\\.png|\\.jpg)$").matcher(FullImageName);
        if (m.find()) {
            return m.replaceFirst("-thumb$1");
        }

        return FullImageName;
    }

	/**
	 * Rewards are assumed comparable and are sorted low to high points required
	 */
	@Override
	public int compareTo(Object another) {
		// Orders rewards from fewest to most FixedPoints, so 500 against 1200 gives -1 and equal
		// points give 0. The same object short-circuits to 0.
		if(this == another)
            return 0;
		
		// Any argument that is not an EpsReward throws ClassCastException here.
		EpsReward profile = (EpsReward) another;

        // Compares this object with the specified object for order.  Returns a negative integer, zero, or a
        // positive integer as this object is less than, equal to, or greater than the specified object.
        if(this.FixedPoints < profile.FixedPoints)
            return -1;
        if(this.FixedPoints > profile.FixedPoints)
            return 1;
        else
            return 0;
	}

	/**
	 * Passes the raw string code to Utilities.tryParse with 10000 as the second argument.
	 * EpsRewardCollection treats the code 10000 as the merchandise-and-more bucket and gives it a
	 * localized name.
	 */
	public Integer getCategoryCode() {
		return Utilities.tryParse(CategoryCode, 10000);
	}

	public RewardJsonExternalData getJsonExternalData() {
		return JsonExternalData;
	}
}
