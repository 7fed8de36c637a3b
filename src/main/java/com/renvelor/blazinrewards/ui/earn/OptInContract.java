/*
 * Pairs a presenter that retrieves an offer by code and activates an opt-in offer with a view that
 * displays an offer and is told when one has been activated.
 */
package com.renvelor.blazinrewards.ui.earn;

import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface OptInContract {
  interface Presenter extends BasePresenter {
    void retrieveOffer(String offerCode);
    void activateOptInOffer(EpsOffer offer);
  }

  interface View extends BaseView<OptInContract.Presenter> {
    void displayOffer(EpsOffer offer);

    void offerActivated(EpsOffer offer);
  }
}
