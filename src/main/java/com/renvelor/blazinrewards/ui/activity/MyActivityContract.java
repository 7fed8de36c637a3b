/*
 * Pairs the activity screen's view, which receives a list of activity details, with a presenter
 * that loads them from a start date string.
 */
package com.renvelor.blazinrewards.ui.activity;

import com.renvelor.blazinrewards.model.activity.EpsActivityDetail;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface MyActivityContract {
    interface View extends BaseView {
        /**
         * Receives the loaded items; the list may be null or empty.
         */
        void activities(List<EpsActivityDetail> activities);
    }

    interface Presenter extends BasePresenter {
        /**
         * Asks for activities from startDate; MyActivity passes the date 1000 days back.
         */
        void activities(String startDate);
    }
}
