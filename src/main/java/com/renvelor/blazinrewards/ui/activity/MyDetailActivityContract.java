/*
 * Pairs the detail screen with its presenter: the presenter fetches a transaction or store on
 * request, and the view receives the results through the matching callbacks.
 */
package com.renvelor.blazinrewards.ui.activity;

import com.renvelor.blazinrewards.model.transaction.EpsStore;
import com.renvelor.blazinrewards.model.transaction.EpsTransaction;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface MyDetailActivityContract {

    interface View extends BaseView<Presenter> {
        void storeName(EpsStore epsStore);
        void transactionDetail(EpsTransaction epsTransaction);
    }

    interface Presenter extends BasePresenter {
        void transactionDetail(String transactionId);
        void storeByCode(String storeCode);
    }

}
