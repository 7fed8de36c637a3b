/*
 * Defines the home screen's view/presenter pair. The Presenter takes requests for offers, trivia,
 * redemption, offer activation and a profile token, and the View has callbacks that receive
 * results to display. BaseView ties the View to this Presenter type.
 */
package com.renvelor.blazinrewards.ui.home;

import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestions;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.model.overview.EpsPointsBalance;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.model.sonar.SonarMetadata;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

import java.util.List;

public interface HomeContract {
  interface View extends BaseView<HomeContract.Presenter> {
    void updatePointsBalance(List<EpsPointsBalance> pointsBalanceList);

    void updateOffers(List<EpsOffer> offers);

    void updateTriviaQuestions(EpsTriviaQuestions epsTriviaQuestions);

    void sonarHtml(String sonarHtml, SonarMetadata sonarMetadata);

    void sportshubProfileTokenRetrieved(EpsUserDetails taasData);

    void sweepsRedeemed(EpsOffer offer);

    void offerActivated(EpsOffer offer);

    void triviaQuestionAnswered();
  }

  /**
   * Implementations return nothing directly; any result can reach the screen only through the View
   * callbacks above.
   */
  interface Presenter extends BasePresenter {
    void profileProgramOffers();

    void sportshubProfileToken(String epsLoyaltyNumber, String epsUniqueToken);

    void sweepsRedemption(EpsOffer offer);

    void activateOptInOffer(EpsOffer offer);

    void retrieveTriviaQuestion(String triviaQuestionId);

    void retrieveTriviaQuestionId();
  }
}
