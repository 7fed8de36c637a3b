/*
 * Pairs a presenter that retrieves an offer by its code with a view that displays the resulting
 * EpsOffer; EarnDetailActivity implements the view.
 */
package com.renvelor.blazinrewards.ui.earn;

import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

public interface EarnDetailContract {
  interface Presenter extends BasePresenter {
    void retrieveOffer(String offerCode);
  }

  interface View extends BaseView<EarnDetailContract.Presenter> {
    void displayOffer(EpsOffer offer);
  }
}
