/*
 * Supplies the redeem pager's two pages, the roster at position 0 and My Rewards at position 1,
 * each with a fixed title. The setters forward data and the tablet flag to the fragment instances
 * the adapter holds. instantiateItem keeps those references aimed at whatever fragments the
 * FragmentManager actually shows.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;

import java.util.List;
import java.util.Locale;

public class RedeemPagerAdapter extends FragmentPagerAdapter {

    private boolean isTablet = false;
    /**
     * Both fragments are created once, and getItem returns these same instances. instantiateItem
     * swaps in any instances the FragmentManager restored, so the setters below reach the
     * fragments the pager shows.
     */
    private RewardsRosterFragment rewardsRosterFragment = new RewardsRosterFragment();
    private MyRewardsFragment myRewardsFragment = new MyRewardsFragment();

    private static final int NUM_ITEMS = 2;

    public RedeemPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    void setRewards(List<EpsReward> availableRewards) {
        // The list goes to whichever roster instance is held now. Before instantiateItem runs,
        // that may be the one built at field initialisation.
        rewardsRosterFragment.setRewards(availableRewards);
    }

    void setRewardCertificates(List<EpsRewardCertificates> rewardCertificates) {
        // MyRewardsFragment only updates its list while its isActive flag is set, so certificates
        // sent before it attaches have no effect on the list.
        myRewardsFragment.setRewardCertificates(rewardCertificates);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return rewardsRosterFragment;
            case 1:
                return myRewardsFragment;
            default:
                // getCount returns 2, so the pager never asks for any other position; this throw
                // guards direct misuse.
                throw new IllegalStateException(String.format(Locale.ROOT, "Unknown position %d", position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof RewardsRosterFragment) {
            rewardsRosterFragment = (RewardsRosterFragment) item;
        } else if (item instanceof MyRewardsFragment) {
            myRewardsFragment = (MyRewardsFragment) item;
        }
        return item;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Rewards Roster";
            case 1:
                return "My Rewards";
            default:
                throw new IllegalStateException(String.format(Locale.ROOT, "Unknown position %d", position));
        }
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    public RedeemPagerAdapter(FragmentManager fm, String isTablet) {
        super(fm);
    }

    public void setIsTablet(boolean isTablet) {
        // Only the roster fragment receives the tablet flag.
        if (rewardsRosterFragment != null) {
            rewardsRosterFragment.setIsTablet(isTablet);
        }
    }

}
