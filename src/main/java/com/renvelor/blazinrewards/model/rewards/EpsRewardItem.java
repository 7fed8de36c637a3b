/*
 * Java-serializable reward item. The two Bitmaps are transient, so after deserialization they come
 * back null while their URL strings remain.
 */
package com.renvelor.blazinrewards.model.rewards;

import android.graphics.Bitmap;

import java.io.Serializable;

public class EpsRewardItem implements Serializable {
	private static final long serialVersionUID = -420093536187584826L;
	public int itemId;
	public String itemName;
	public int redemptionCount;
	public int pointValue;
	public String imageUrlMedium;
	public transient Bitmap rewardMediumImage;
	public String imageUrlSmall;
	public transient Bitmap rewardSmallImage;
	public String descriptionShort;
	public int currentIndexPath;
	public int currentindex;
}
