package com.renvelor.blazinrewards.ui.redeem;

import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

/**
 * Contract between the shipping form and the presenter that saves the address to the profile.
 */
public interface ShippingInfoContract {

    interface View extends BaseView<Presenter> {

        void profileSubmissionSuccess();
    }

    interface Presenter extends BasePresenter {

        void saveProfile(EpsProfile profile);
    }
}
