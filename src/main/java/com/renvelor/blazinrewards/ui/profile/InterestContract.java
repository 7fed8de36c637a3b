/*
 * Declares the two sides of the interest-question screen. The Presenter requests the questions, a
 * member's responses and an answer submission. The View receives the questions, the responses, an
 * incomplete-answers notice carrying an answer id, or submission success. Each side extends the
 * app's BaseView/BasePresenter pair, and the view is typed to this Presenter.
 */
package com.renvelor.blazinrewards.ui.profile;

import com.renvelor.blazinrewards.model.earn.EpsTriviaAnswer;
import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestions;
import com.renvelor.blazinrewards.model.earn.SubmitTriviaAnswer;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

import java.util.List;

public interface InterestContract {
    interface View extends BaseView<Presenter> {
        void interestAnswersRetrieved(EpsTriviaQuestions question);
        void memberResponses(SubmitTriviaAnswer answers);
        void showNotAllQuestionsAnswered(String answerId);
        void answerSubmissionSuccess();
    }

    interface Presenter extends BasePresenter {
        void interestQuestions();
        void memberResponses(String memberdId);
        void interestAnswersSubmitted(String answerId, List<EpsTriviaAnswer> epsTriviaAnswer);
    }
}
