/*
 * Pairs the detail screen's view with its presenter. The presenter takes a transaction id or a
 * store code, and the view receives the resulting transaction or store through the matching
 * method.
 */
package com.renvelor.blazinrewards.ui.activity;

import com.renvelor.blazinrewards.model.transaction.EpsStore;
import com.renvelor.blazinrewards.model.transaction.EpsTransaction;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface ActivityDetailContract {
  interface View extends BaseView<Presenter> {
    void transactionDetail(EpsTransaction epsTransaction);
    void storeName(EpsStore epsStore);
  }

  interface Presenter extends BasePresenter {
    void transactionDetail(String transactionId);
    void storeByCode(String storeCode);
  }
}
