/*
 * Wraps a list of rewards and turns it into display categories. categorizeAll groups rewards by
 * their parsed category code and names each group from its first reward. getAllAsCategory instead
 * offers every reward as one category. The list passed to the constructor is kept and shared, not
 * copied.
 */
package com.renvelor.blazinrewards.model.rewards;

import android.content.Context;

import com.renvelor.blazinrewards.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpsRewardCollection {
	private List<EpsReward> rewards;

    public EpsRewardCollection(List<EpsReward> rewards) {
        this.rewards = rewards;
    }

    /**
     * Categorizes the specified rewards
     * @param rewards Rewards to be categorized
     * @param context Context
     * @return A list of categories containing the rewards provided
     */
	private List<EpsRewardCategory> categorize(List<EpsReward> rewards, Context context) {
        // Groups by parsed category code, so rewards whose raw codes parse to the same value land
        // together. The returned list follows HashMap iteration order, not the input order.
        Map<Integer, EpsRewardCategory> rewardCategories = new HashMap<Integer, EpsRewardCategory>();
        for(EpsReward r : rewards) {
        	if(rewardCategories.containsKey(r.getCategoryCode())) { 
        		rewardCategories.get(r.getCategoryCode()).rewards.add(r);
        	} else { 
        		// The first reward seen for a code supplies the category's name and image. The
        		// name is normalized by the EpsRewardCategory constructor, so "Food and Drink"
        		// becomes "FOOD & DRINK".
        		EpsRewardCategory category = new EpsRewardCategory(getCorrectCategoryName(r, context), r.FullImageName, r.getCategoryCode());
        		rewardCategories.put(r.getCategoryCode(), category);
        		category.rewards.add(r);
        	}
        }
        
        return new ArrayList<EpsRewardCategory>(rewardCategories.values());
    }

    /**
     * Categorizes the program's rewards
     * @param context Context
     * @return The program's rewards categorized
     */
	public List<EpsRewardCategory> categorizeAll(Context context) {
		List<EpsRewardCategory> categories = categorize(rewards, context);

		return categories;
	}

	public List<EpsReward> getRewards() {
		return rewards;
	}
	
	public EpsRewardCategory getAllAsCategory(String title) {
		// Uses category code 0 and no image. The category is given the collection's own list
		// instance, so changes to either one show up in the other.
		EpsRewardCategory allRewards = new EpsRewardCategory(title, null, 0);
		allRewards.rewards = rewards;
        return allRewards;
    }

	/**
	 * Code 10000 gets the localized category_merch_more string. Every other code uses the reward's
	 * short description, which must be non-null because the category constructor trims the title.
	 */
	private String getCorrectCategoryName(EpsReward r, Context context){
            if(r.getCategoryCode() == 10000){
                return context.getResources().getString(R.string.category_merch_more);
            }
            return r.CategoryCodeShortDescription;
        }
}
