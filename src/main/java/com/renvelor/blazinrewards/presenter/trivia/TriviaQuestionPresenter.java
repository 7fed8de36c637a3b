/*
 * Loads and answers a trivia survey for the signed-in profile over the rewards API, and reports
 * each outcome to the trivia view. retrieveTriviaQuestionId posts a survey-lookup activity, reads
 * the survey id from the first element of the returned JSON array, and chains into
 * retrieveTriviaQuestion. That method fetches the questions and hands them to newTriviaQuestion.
 * submitTriviaAnswer sends the chosen answer and shows either the server's message or a stock
 * congratulation. Each call builds a fresh service from the static access token and profile id in
 * BlazinRewardsPreferences, so those must be set before any method runs, and each request is timed
 * as a Mint transaction.
 */
package com.renvelor.blazinrewards.presenter.trivia;

import android.util.Log;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.EpsActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivity;
import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestions;
import com.renvelor.blazinrewards.model.earn.SubmitTriviaAnswer;
import com.renvelor.blazinrewards.model.earn.SurveyResponseJsonExternalData;
import com.renvelor.blazinrewards.model.earn.TriviaSurvey;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.trivia.TriviaQuestionContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.google.gson.Gson;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TriviaQuestionPresenter extends BasePresenter implements TriviaQuestionContract.Presenter {
    private final String TAG = TriviaQuestionPresenter.class.getName();
    private final String MINT_TXN_SUBMIT_TRIVIA = "TriviaQuestion_SubmitTriviaQuestion";
    private final String MINT_TXN_RETRIEVE_TRIVIA = "Home_RetrieveTriviaQuestion";
    private final String MINT_TXN_RETRIEVE_TRIVIA_ID = "Home_RetrieveTriviaQuestionId";
    /**
     * Kept as the contract's View type so the callbacks can reach trivia-specific methods such as
     * newTriviaQuestion and successfulSubmission.
     */
    private TriviaQuestionContract.View triviaQuestionView;

    public TriviaQuestionPresenter(TriviaQuestionContract.View triviaQuestionView) {
        super(triviaQuestionView);
        this.triviaQuestionView = triviaQuestionView;
    }

    /**
     * Only status 200 or 201 counts as success; any other status or a transport failure gives
     * noTriviaQuestion, and the progress indicator is dismissed first in every case. The Mint
     * transaction is stopped only on the success path.
     */
    public void retrieveTriviaQuestion(String surveyId) {
        BlazinRewardsService service = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
        Call<EpsTriviaQuestions> call = service.triviaQuestions(surveyId);
        Mint.transactionStart(MINT_TXN_RETRIEVE_TRIVIA);
        call.enqueue(new Callback<EpsTriviaQuestions>() {
            @Override
            public void onResponse(Call<EpsTriviaQuestions> call, Response<EpsTriviaQuestions> response) {
                triviaQuestionView.dismissProgressIndicator(11);
                if ((response.code() == 200) || (response.code() == 201)) {
                    Mint.transactionStop(MINT_TXN_RETRIEVE_TRIVIA);
                    triviaQuestionView.newTriviaQuestion(response.body());
                } else {
                    triviaQuestionView.noTriviaQuestion();
                }
            }
            @Override
            public void onFailure(Call<EpsTriviaQuestions> call, Throwable t) {
                triviaQuestionView.dismissProgressIndicator(11);
                triviaQuestionView.noTriviaQuestion();
            }
        });
    }

    /**
     * Sends a GETTRIVIASURVEY activity for the current profile. The reply's external data is a
     * JSON array string whose first object carries the survey id, and that id starts a second
     * request through retrieveTriviaQuestion. An empty array, a non-success status, malformed JSON
     * or a network failure each end in noTriviaQuestion.
     */
    public void retrieveTriviaQuestionId() {
        BlazinRewardsService service = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
        ProcessActivity process = new ProcessActivity(BlazinRewardsPreferences.profile_id, "GETTRIVIASURVEY");
        Call<EpsActivity> call = service.processTriviaQuestionId(BlazinRewardsPreferences.profile_id, process);
        Mint.transactionStart(MINT_TXN_RETRIEVE_TRIVIA_ID);
        call.enqueue(new Callback<EpsActivity>() {
            @Override
            public void onResponse(Call<EpsActivity> call, Response<EpsActivity> response) {
                triviaQuestionView.dismissProgressIndicator(11);
                if ((response.code() == 200) || (response.code() == 201)) {
                    Mint.transactionStop(MINT_TXN_RETRIEVE_TRIVIA_ID);
                    try {
                        // getJsonExternalData is JSON text rather than a parsed object; if the
                        // text is malformed, the JSONException is caught below and reported as no
                        // question.
                        JSONArray array = new JSONArray(response.body().getJsonExternalData());
                        if (array.length() > 0) {
                            Gson gson = new Gson();
                            if (array.length() > 0) {
                                // Only the first array element is read; String.valueOf turns the
                                // JSONObject back into JSON text so Gson can map it onto
                                // TriviaSurvey. For example, an array holding two survey objects
                                // uses the first one's survey id and ignores the second.
                                TriviaSurvey survey = gson.fromJson(String.valueOf((JSONObject)array.get(0)), TriviaSurvey.class);
                                // The second request reports to the view through its own
                                // callbacks; this callback does nothing more after starting it.
                                retrieveTriviaQuestion(survey.getSURVEY_ID());
                            }
                        } else {
                            triviaQuestionView.noTriviaQuestion();
                        }
                    } catch (JSONException e){
                        Log.e(TAG, "retrieveTriviaQuestion.JSONException", e);
                        triviaQuestionView.noTriviaQuestion();
                    }
                } else {
                    triviaQuestionView.noTriviaQuestion();
                }
            }
            @Override
            public void onFailure(Call<EpsActivity> call, Throwable t) {
                triviaQuestionView.dismissProgressIndicator(9);
                triviaQuestionView.noTriviaQuestion();
            }
        });
    }

    /**
     * The survey id goes both into the URL and into the request body, keyed by the current profile
     * id.
     */
    public void submitTriviaAnswer(String surveyId, String answerId, String answerText) {
        BlazinRewardsService service = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
        SubmitTriviaAnswer submitTriviaAnswer = new SubmitTriviaAnswer(BlazinRewardsPreferences.profile_id, surveyId, answerId, answerText);
        Mint.transactionStart(MINT_TXN_SUBMIT_TRIVIA);
        service.submitTriviaAnswer(BlazinRewardsPreferences.profile_id, surveyId, submitTriviaAnswer).enqueue(new Callback<SubmitTriviaAnswer>() {
            @Override
            public void onResponse(Call<SubmitTriviaAnswer> call, Response<SubmitTriviaAnswer> response) {
                triviaQuestionView.dismissProgressIndicator(11);
                // Any status other than 200 or 201 is an error; the three codes and their
                // localized messages go to the shared responseFailure handler together with the
                // response, the Mint transaction name and the view.
                if ((response.code() != 200) && (response.code() != 201)) {
                    List<ErrorCode> errorCodeList = new ArrayList<>();
                    errorCodeList.add(new ErrorCode("E0041",
                            triviaQuestionView.getContext().getString(R.string.error_server_e0041)));
                    errorCodeList.add(new ErrorCode("E0042",
                            triviaQuestionView.getContext().getString(R.string.error_server_e0042)));
                    errorCodeList.add(new ErrorCode("E0043",
                            triviaQuestionView.getContext().getString(R.string.error_server_e0043)));
                    responseFailure(TAG, MINT_TXN_SUBMIT_TRIVIA, response, "submitTriviaAnswer", triviaQuestionView, errorCodeList);
                } else {
                    Mint.transactionStop(MINT_TXN_SUBMIT_TRIVIA);
                    SubmitTriviaAnswer result = response.body();
                    // Falls back to the trivia_congrats string when the body is null, has no
                    // survey responses, or its first response lacks external data or a message.
                    // For example, an empty survey-responses list shows trivia_congrats, while a
                    // first response carrying a message shows that message; later responses are
                    // never consulted.
                    if ((result != null) && (result.getSurveyResponses() != null) && (result.getSurveyResponses().size() > 0)) {
                        SurveyResponseJsonExternalData data = result.getSurveyResponses().get(0).getJsonExternalData();
                        if ((data != null) && (data.getMessage() != null)) {
                            triviaQuestionView.successfulSubmission(result.getSurveyResponses().get(0).getJsonExternalData().getMessage());
                        } else {
                            triviaQuestionView.successfulSubmission(triviaQuestionView.getContext().getResources().getString(R.string.trivia_congrats));
                        }
                    } else {
                        triviaQuestionView.successfulSubmission(triviaQuestionView.getContext().getResources().getString(R.string.trivia_congrats));
                    }
                }
            }

            @Override
            public void onFailure(Call<SubmitTriviaAnswer> call, Throwable t) {
                triviaQuestionView.dismissProgressIndicator(11);
                // A transport failure with no HTTP response is reported through the shared failure
                // handler with the single code E0044 and the throwable.
                failure(TAG, MINT_TXN_SUBMIT_TRIVIA,
                        new ErrorCode("E0044",
                                triviaQuestionView.getContext().getString(R.string.error_server_e0044)),
                        "submitTriviaAnswer", triviaQuestionView, t);
            }
        });
    }
}
