/*
 * Loads the interest survey, submits a member's answers, and fetches the answers a member has
 * already given, relaying each result to the interest view. Each of the three methods builds a
 * service authorised by the access token kept in BlazinRewardsPreferences, starts a Mint
 * transaction and enqueues one Retrofit call; submitting and fetching responses also use the
 * stored profile id. Every callback first closes the progress indicator. On 200 or 201 it passes
 * the body or a success signal to the view; otherwise it cancels the transaction with the status
 * code and routes the response through the inherited responseFailure handling.
 */
package com.renvelor.blazinrewards.presenter.profile;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.ServerError;
import com.renvelor.blazinrewards.model.earn.EpsTriviaAnswer;
import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestions;
import com.renvelor.blazinrewards.model.earn.SubmitTriviaAnswer;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.profile.InterestContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InterestPresenter extends BasePresenter implements InterestContract.Presenter {

    private final String TAG = InterestPresenter.class.getName();
    /**
     * Each transaction name is started in its matching method, then stopped on 200/201 or
     * cancelled with the status code.
     */
    private final String MINT_TXN_INTEREST_QUESTIONS = "Interest_InterestQuestions";
    private final String MINT_TXN_MEMBER_RESPONSES = "Interest_MemberResponses";
    private final String MINT_TXN_SUBMIT_SURVEY = "Interest_InterestAnswersSubmitted";
    /**
     * Compared as a prefix of the server's error code, not its message, to detect a submission
     * that left questions unanswered.
     */
    private final String ERROR_NOT_ALL_QUESTIONS_ANSWERED = "Thanks for telling us a little bit about yourself";
    private InterestContract.View profileInterestView;

    public InterestPresenter(InterestContract.View view) {
        super(view);
        profileInterestView = view;
    }

    @Override
    public void interestQuestions() {
        // The token is read at call time, so it must be set in preferences before this runs; a
        // later change to it affects only later calls.
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
        Call<EpsTriviaQuestions> interestCall = blazinRewardsService.surveyQuestions();
        Mint.transactionStart(MINT_TXN_INTEREST_QUESTIONS);

        interestCall.enqueue(new Callback<EpsTriviaQuestions>() {
            @Override
            public void onResponse(Call<EpsTriviaQuestions> call, Response<EpsTriviaQuestions> response) {
                profileInterestView.dismissProgressIndicator(15);
                // Only 200 and 201 count as success here; a 204 or any other status goes to the
                // error path and is cancelled in Mint.
                if (response.code() == 200 || response.code() == 201) {
                    Mint.transactionStop(MINT_TXN_INTEREST_QUESTIONS);
                    profileInterestView.interestAnswersRetrieved(response.body());
                } else {
                    Mint.transactionCancel(MINT_TXN_INTEREST_QUESTIONS, Integer.toString(response.code()));
                    ServerError serverError = getServerError(response);
                    // A 400 with a readable server error shows the server message suffixed with
                    // E0085, or the E0085 string if the message is empty. A 400 without a server
                    // error shows the E0086 string, and every other status shows the E0087 string.
                    if (response.code() == 400) {
                        if (serverError != null) {
                            if (serverError.getMessage() != null && serverError.getMessage().length() > 0) {
                                profileInterestView.showErrorMessage(serverError.getMessage() + " (E0085)");
                            } else {
                                profileInterestView.showErrorMessage(profileInterestView.getContext().getString(R.string.error_server_e0085));
                            }
                            // The response is still passed to responseFailure after the message is
                            // shown, under the E0085-prefixed transaction name.
                            responseFailure(TAG, "E0085 - " + MINT_TXN_INTEREST_QUESTIONS, response, "profileInformation", profileInterestView);
                        } else {
                            List<ErrorCode> errorCodes =  new ArrayList<ErrorCode>();
                            errorCodes.add(new ErrorCode("E0086", profileInterestView.getContext().getString(R.string.error_server_e0057)));
                            responseFailure(TAG, MINT_TXN_INTEREST_QUESTIONS, response, "getPointsBalance", profileInterestView, errorCodes);
                            profileInterestView.showErrorMessage(profileInterestView.getContext().getString(R.string.error_server_e0086));
                        }
                    } else {
                        List<ErrorCode> errorCodes =  new ArrayList<ErrorCode>();
                        errorCodes.add(new ErrorCode("E0087", profileInterestView.getContext().getString(R.string.error_server_e0058)));
                        responseFailure(TAG, MINT_TXN_INTEREST_QUESTIONS, response, "getPointsBalance", profileInterestView, errorCodes);
                        profileInterestView.showErrorMessage(profileInterestView.getContext().getString(R.string.error_server_e0087));
                    }
                }
            }

            @Override
            public void onFailure(Call<EpsTriviaQuestions> call, Throwable t) {
                profileInterestView.dismissProgressIndicator(15);
                // A transport failure, where no HTTP response arrived, is labelled E0088 and
                // attributed to profileInformation.
                failure(TAG, MINT_TXN_INTEREST_QUESTIONS, new ErrorCode("E0088", profileInterestView.getContext().getString(R.string.error_server_e0088)), "profileInformation", profileInterestView, t);
            }
        });
    }

    @Override
    public void interestAnswersSubmitted(String surveyID, List<EpsTriviaAnswer> surveyAnswers) {
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
        // The stored profile id and surveyID go into both the body and the call arguments;
        // surveyAnswers is placed in the body as given, so an empty list is sent unchanged.
        SubmitTriviaAnswer submitTriviaAnswer = new SubmitTriviaAnswer(BlazinRewardsPreferences.profile_id, surveyID, surveyAnswers);
        Call<SubmitTriviaAnswer> interestCall = blazinRewardsService.submitTriviaAnswer(BlazinRewardsPreferences.profile_id, surveyID, submitTriviaAnswer);
        Mint.transactionStart(MINT_TXN_SUBMIT_SURVEY);

        interestCall.enqueue(new Callback<SubmitTriviaAnswer>() {
            @Override
            public void onResponse(Call<SubmitTriviaAnswer> call, Response<SubmitTriviaAnswer> response) {
                profileInterestView.dismissProgressIndicator(15);
                if (response.code() == 200 || response.code() == 201) {
                    Mint.transactionStop(MINT_TXN_SUBMIT_SURVEY);
                    profileInterestView.answerSubmissionSuccess();
                } else {
                    Mint.transactionCancel(MINT_TXN_SUBMIT_SURVEY, Integer.toString(response.code()));
                    ServerError serverError = getServerError(response);
                    if (response.code() == 400) {
                        if (serverError != null) {
                            // Checked before the message, so a server error code beginning with
                            // ERROR_NOT_ALL_QUESTIONS_ANSWERED shows the unanswered-questions
                            // prompt with the server message, even when that message is null or
                            // empty.
                            if (serverError.getErrorCode() != null && serverError.getErrorCode().startsWith(ERROR_NOT_ALL_QUESTIONS_ANSWERED)) {
                                profileInterestView.showNotAllQuestionsAnswered(serverError.getMessage());
                            } else if (serverError.getMessage() != null && serverError.getMessage().length() > 0) {
                                profileInterestView.showErrorMessage(serverError.getMessage() + " (E0109)");
                            } else {
                                profileInterestView.showErrorMessage(profileInterestView.getContext().getString(R.string.error_server_e0109));
                            }
                            // All three 400 branches that have a server error are reported under
                            // the E0109-prefixed name; a 400 without one shows the E0110 string,
                            // and any other status shows the E0111 string.
                            responseFailure(TAG, "E0109 - " + MINT_TXN_SUBMIT_SURVEY, response, "interestAnswersSubmitted", profileInterestView);
                        } else {
                            responseFailure(TAG, MINT_TXN_SUBMIT_SURVEY, response, "interestAnswersSubmitted", profileInterestView);
                            profileInterestView.showErrorMessage(profileInterestView.getContext().getString(R.string.error_server_e0110));
                        }
                    } else {
                        responseFailure(TAG, MINT_TXN_SUBMIT_SURVEY, response, "interestAnswersSubmitted", profileInterestView);
                        profileInterestView.showErrorMessage(profileInterestView.getContext().getString(R.string.error_server_e0111));
                    }
                }
            }

            @Override
            public void onFailure(Call<SubmitTriviaAnswer> call, Throwable t) {
                profileInterestView.dismissProgressIndicator(15);
                // Unlike interestQuestions, no ErrorCode or view is passed here, so this failure
                // overload gets only the tag, transaction name, method name and throwable.
                failure(TAG, MINT_TXN_SUBMIT_SURVEY, "interestAnswersSubmitted", t);
            }
        });
    }

    @Override
    public void memberResponses(String surveyID) {
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
        // Returns a SubmitTriviaAnswer, the same type the submit call posts, and on success that
        // body is passed unchanged to the view.
        Call<SubmitTriviaAnswer> interestCall = blazinRewardsService.surveyResponses(BlazinRewardsPreferences.profile_id, surveyID);
        Mint.transactionStart(MINT_TXN_MEMBER_RESPONSES);

        interestCall.enqueue(new Callback<SubmitTriviaAnswer>() {
            @Override
            public void onResponse(Call<SubmitTriviaAnswer> call, Response<SubmitTriviaAnswer> response) {
                profileInterestView.dismissProgressIndicator(15);
                if (response.code() == 200 || response.code() == 201) {
                    Mint.transactionStop(MINT_TXN_MEMBER_RESPONSES);
                    profileInterestView.memberResponses(response.body());
                } else {
                    Mint.transactionCancel(MINT_TXN_MEMBER_RESPONSES, Integer.toString(response.code()));
                    ServerError serverError = getServerError(response);
                    // Every non-success status reaches responseFailure with the same arguments,
                    // whatever the code or server error; this method shows no message itself.
                    if (response.code() == 400) {
                        if (serverError != null) {
                            responseFailure(TAG, MINT_TXN_MEMBER_RESPONSES, response, "memberResponses", profileInterestView);
                        } else {
                            responseFailure(TAG, MINT_TXN_MEMBER_RESPONSES, response, "memberResponses", profileInterestView);
                        }
                    } else {
                        responseFailure(TAG, MINT_TXN_MEMBER_RESPONSES, response, "memberResponses", profileInterestView);
                    }
                }
            }

            @Override
            public void onFailure(Call<SubmitTriviaAnswer> call, Throwable t) {
                profileInterestView.dismissProgressIndicator(15);
                // Uses the short failure overload, as interestAnswersSubmitted does.
                failure(TAG, MINT_TXN_MEMBER_RESPONSES, "memberResponses", t);
            }
        });
    }
}
