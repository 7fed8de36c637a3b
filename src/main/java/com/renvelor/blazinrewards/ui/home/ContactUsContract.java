/*
 * Pairs the contact screen's view and presenter: the presenter takes a subject and a message, and
 * the view learns of success through messageSent.
 */
package com.renvelor.blazinrewards.ui.home;

import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface ContactUsContract {
    interface View extends BaseView<Presenter> {
        void messageSent();
    }

    interface Presenter extends BasePresenter {
        void submitMessage(String subject, String message);
    }
}
