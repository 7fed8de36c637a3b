/*
 * Declares the two sides of the profile screen. The Presenter fetches and saves an EpsProfile. The
 * View receives the profile, a session-expired notice, save success, and a request to update the
 * points balance.
 */
package com.renvelor.blazinrewards.ui.profile;

import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface ProfileContract {
    interface View extends BaseView<Presenter> {
        void profileInformationRetrieved(EpsProfile profile);
        void showSessionExpired();
        void profileSubmissionSuccess();
        void updatePointsBalance();
    }

    interface Presenter extends BasePresenter {
        void profileInformation();
        void saveProfile(EpsProfile profile);
    }
}
