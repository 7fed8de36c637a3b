/*
 * Pairs the certificate detail screen with its presenter: the view receives a looked-up reward or
 * a cancel confirmation, and the presenter takes a reward code to look up or cancel.
 */
package com.renvelor.blazinrewards.ui.redeem;

import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface MyRewardsDetailContract {

  interface View extends BaseView<Presenter> {
    void reward(EpsReward reward);
    void rewardCanceled();
  }

  interface Presenter extends BasePresenter {
    void  rewardByCode(String rewardCode);
    void  cancelReward(String rewardCode);
  }
}
