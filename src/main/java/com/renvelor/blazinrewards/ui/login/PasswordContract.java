/*
 * Defines a view and presenter pair for resetting a password by email; the presenter takes the
 * address.
 */
package com.renvelor.blazinrewards.ui.login;

import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface PasswordContract {

    interface View extends BaseView<Presenter> {

        void resetPassword();
    }

    interface Presenter extends BasePresenter {

        void resetPassword(String email);
    }
}
