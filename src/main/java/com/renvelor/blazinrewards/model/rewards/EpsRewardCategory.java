package com.renvelor.blazinrewards.model.rewards;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of rewards as returned from the server
 */
public class EpsRewardCategory {
	public String title;
	public String imageUrl;
	public List<EpsReward> rewards = new ArrayList<EpsReward>();
	public Integer categoryCode;

	/**
	 * Initializes a new instance of EpsRewardCategory
	 * @param title The category name
	 * @param imageUrl The category image
	 * @param categoryCode The category code
	 */
	public EpsRewardCategory(String title, String imageUrl, Integer categoryCode) {
		// Callers must pass a non-null title. "Sauces and Dips " becomes "SAUCES & DIPS".
		this.title = title.trim().toUpperCase().replaceAll("\\bAND\\b", "&");
		this.imageUrl = imageUrl;
		this.categoryCode = categoryCode;
	}

	/**
	 * An empty category returns 1000000. Otherwise this returns the lowest FixedPoints.
	 */
	public int minPoints() {
		int minPoints = 1000000;
		for (EpsReward reward : rewards) {
			if (minPoints > reward.FixedPoints) {
				minPoints = reward.FixedPoints;
            }
		}

		return minPoints;
	}
}
