/*
 * Defines both sides of the sign-in screen: the presenter starts token sign-in, profile loading
 * and the kill-switch check, and the view receives each success or failure through its callbacks.
 * LoginActivity implements View and holds the Presenter it is given.
 */
package com.renvelor.blazinrewards.ui.login;

import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.model.overview.KillSwitch;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface LoginContract {
    interface View extends BaseView<Presenter> {
        void profileTokenRetrieved(final EpsUserDetails user);

        void profileInformationRetrieved(final EpsProfile userProfile);

        void showInvalidLogin();

        void showProfileFrozen();

        void showNetworkError(String errorMessage);

        void showProfileInactive();

        void showPasswordExpired();

        void showSessionExpired();

        void killSwitchVersion(KillSwitch killSwitch);
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes the password as plain text; LoginActivity decrypts a stored password before
         * calling this on API 18 and up.
         */
        void profileToken(final String emailAddress, final String password);

        void profileInformation();

        void killSwitch();
    }
}
