/*
 * Declares the view and presenter pair for setting a new password: the presenter gets the user and
 * the password, and the view reports success.
 */
package com.renvelor.blazinrewards.ui.login;

import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface ResetPasswordContract {

    interface View extends BaseView<Presenter> {

        void resetPasswordSuccess();
    }

    interface Presenter extends BasePresenter {

        void resetPassword(final EpsUserDetails user, final String password);
    }
}
