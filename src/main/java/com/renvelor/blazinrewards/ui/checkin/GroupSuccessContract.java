/*
 * Pairs the group success screen's presenter with its view. The presenter takes a store code to
 * close or refresh the group. The view receives each outcome: closure, refreshed data, and the
 * not-found, closed, stale and lead-only messages.
 */
package com.renvelor.blazinrewards.ui.checkin;

import com.renvelor.blazinrewards.model.activity.EpsActivity;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface GroupSuccessContract {

    interface Presenter extends BasePresenter {
        void closeGroup(String storeCode);
        void refreshCheckIn(String storeCode);
    }

    interface View extends BaseView<Presenter> {
        void groupClosed(EpsActivity epsActivity);
        void showGroupCodeNotFound(String groupCode);
        void showGroupCodeClosed();
        void showStaleGroupCode();
        void showOnlyClosedByLead();
        void refreshGroup(EpsActivity epsActivity);
    }
}
