package com.renvelor.blazinrewards.ui.trivia;

import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestions;
import com.renvelor.blazinrewards.ui.BasePresenter;
import com.renvelor.blazinrewards.ui.BaseView;

/**
 * Trivia Question Contract defines the communication between a trivia question view and its presenter.
 *
 */

public interface TriviaQuestionContract
{
    /**
     * Trivia View Contract methods used by the presenter.
     */
    interface View  extends BaseView<Presenter>
    {
        /**
         * New trivia questions are available.
         * @param triviaQuestions Trivia Question.
         */
        void newTriviaQuestion(EpsTriviaQuestions triviaQuestions);

        /**
         * There are no trivia questions.
         */
        void noTriviaQuestion();

        /**
         * Trivia Answer was successfully submitted.
         * @param message Success Message.
         */
        void successfulSubmission(String message);
    }

    /**
     * Presenter is used by TriviaQuestionActivity to invoke trivia operations.
     */
    interface Presenter extends BasePresenter
    {
        /**
         * Retrieve the Trivia Question.
         * @param surveyId Survey Id.
         */
        void retrieveTriviaQuestion(String surveyId) ;

        /**
         * Retrieve the current Trivia Question Id.
         */
        void retrieveTriviaQuestionId();

        /**
         * Submit the trivia question answer.
         * @param surveyId Survey Id.
         * @param questionId Question Id.
         * @param answer Answer.
         */
        void submitTriviaAnswer(String surveyId, String questionId, String answer);
    }
}
