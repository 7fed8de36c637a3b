/*
 * Declares the view and presenter sides of the reward detail screen. The presenter looks up a
 * reward by code and type and redeems it with external data, and the view receives the reward and
 * the balance after redemption.
 */
package com.renvelor.blazinrewards.ui.redeem;

import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardPointBalance;
import com.renvelor.blazinrewards.model.rewards.RedeemRewardJsonExternalData;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface RewardsDetailContract {

    interface View extends BaseView<Presenter> {
        void reward(EpsReward reward);
        void displayFullReward(EpsReward reward);
        void rewardRedeemed(EpsRewardPointBalance balance, EpsReward reward);
    }


    interface Presenter extends BasePresenter {
        void rewardByCode(String rewardCode, int rewardType);
        void redeemReward(EpsReward reward, RedeemRewardJsonExternalData externalData);
    }

}
