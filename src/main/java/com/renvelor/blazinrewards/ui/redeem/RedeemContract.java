/*
 * Defines the redeem screen's view and presenter pair. The presenter is asked for available
 * rewards and reward certificates, and the view receives each list or an explicit signal that
 * there are no certificates.
 */
package com.renvelor.blazinrewards.ui.redeem;

import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

import java.util.List;

public interface RedeemContract {

    interface View extends BaseView {

        void availableRewards(List<EpsReward> availableRewards);

        void rewardCertificates(List<EpsRewardCertificates> rewardCertificates);

        void showNoRewardCertificates();
    }

    interface Presenter extends BasePresenter {

        void availableRewards();

        void rewardCertificates();
    }

    interface CategoryAdapter {
        /**
         * Any adapter that can replace its shown rewards with a new list can implement this.
         */
        void update(List<EpsReward> offers);
    }

}
