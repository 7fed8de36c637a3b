/*
 * Pairs the account view and presenter: the presenter's profileInformation request is answered
 * through the view's profileInformationRetrieved callback.
 */
package com.renvelor.blazinrewards.ui.account;

import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface AccountContract {
    interface View extends BaseView {
        void profileInformationRetrieved(EpsProfile profileInformation);
    }

    interface Presenter extends BasePresenter {
        void profileInformation();
    }
}
