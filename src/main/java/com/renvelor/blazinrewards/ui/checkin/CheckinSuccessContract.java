/*
 * Pairs the group-join view and presenter. joinGroup takes a store code and a group code, and the
 * view gets back either the joined activity or one of four failure callbacks, of which only the
 * not-found case carries the code.
 */
package com.renvelor.blazinrewards.ui.checkin;

import com.renvelor.blazinrewards.model.activity.EpsActivity;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface CheckinSuccessContract {

    interface View extends BaseView<Presenter> {

        void joinedGroup(EpsActivity epsActivity);

        void showGroupCodeNotFound(String groupCode);
        void showGroupExceeded();
        void showStaleGroupCode();
        void showUnableJoinGroup();
    }

    interface Presenter extends BasePresenter {

        void joinGroup(String storeCode, String groupCode);
    }
}
