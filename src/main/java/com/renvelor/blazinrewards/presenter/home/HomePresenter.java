/*
 * Drives the home screen's server calls. Each one builds a service with the stored access token
 * and wraps the request in a Mint transaction that starts before enqueue and stops on 200 or 201.
 * In the balance, offers, token, sweeps and opt-in calls, other statuses go to responseFailure
 * with that call's own error codes, and transport failures go to failure with one code. The two
 * trivia calls instead cancel or report, then tell the view triviaQuestionAnswered. Trivia loads
 * in two steps: retrieveTriviaQuestionId finds the first unanswered survey, then calls
 * retrieveTriviaQuestion with its id.
 */
package com.renvelor.blazinrewards.presenter.home;

import android.util.Log;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.EpsActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivityOffer;
import com.renvelor.blazinrewards.model.earn.EpsTriviaQuestions;
import com.renvelor.blazinrewards.model.earn.TriviaSurvey;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.model.offers.OfferDescription;
import com.renvelor.blazinrewards.model.offers.OfferTermsAndConditions;
import com.renvelor.blazinrewards.model.overview.EpsPointsBalance;
import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.service.HttpHeaderConstants;
import com.renvelor.blazinrewards.ui.home.HomeContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.splunk.mint.Mint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the home screen. It loads the member's program offers, the points balance with
 * the sweepstakes entry counts and the current trivia question, enters sweepstakes, activates
 * opt-in offers and fetches the sports-hub token.
 */
public class HomePresenter extends BasePresenter implements HomeContract.Presenter {
    /**
     * Log tag, also passed to responseFailure and failure.
     */
    private final String TAG = HomePresenter.class.getName();

    /**
     * One transaction name per call; each start must meet a stop or cancel with the same name, or
     * Mint cannot pair them.
     */
    private final String MINT_TXN_POINTS = "Home_PointsBalance";
    private final String MINT_TXN_PROGRAM_OFFERS = "Home_ProfileProgramOffers";
    private final String MINT_TXN_SPORTSHUB_TOKEN = "Home_SportshubProfileToken";
    private final String MINT_TXN_SWEEPS_REDEMPTION = "Home_SweepsRedemption";
    private final String MINT_TXN_ACTIVATE_OPT_IN = "Home_ActivateOptInOffer";
    private final String MINT_TXN_RETRIEVE_TRIVIA = "Home_RetrieveTriviaQuestion";
    private final String MINT_TXN_RETRIEVE_TRIVIA_ID = "Home_RetrieveTriviaQuestionId";

    private HomeContract.View homeView;

    public HomePresenter(HomeContract.View view) {
        super(view);
        homeView = view;
    }

    /**
     * The same call as BasePresenter.getPointsBalance. Home also receives the whole balance list,
     * whose entries named after a sweepstakes code carry that member's entry count.
     */
    @Override
    public void getPointsBalance() {
        // Made per call, so the token read here is whatever is stored when the balance is
        // requested.
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        Call<EpsProfile> call = blazinRewardsService.pointsBalance(BlazinRewardsPreferences.profile_id);

        // Started before enqueue so that whichever callback runs finds the transaction open.
        Mint.transactionStart(MINT_TXN_POINTS);
        call.enqueue(new Callback<EpsProfile>() {
            @Override
            public void onResponse(Call<EpsProfile> call, Response<EpsProfile> response) {
                // Only 200 and 201 count as success, here and in every other call of this class.
                if ((response.code() == 200) || (response.code() == 201)) {
                    Mint.transactionStop(MINT_TXN_POINTS);

                    List<EpsPointsBalance> pointsBalances = response.body().getPointsBalanceList();
                    // With a null list nothing is stored and only the header update runs.
                    if (pointsBalances != null) {
                        for (EpsPointsBalance balanceNode : pointsBalances) {
                            // Only the entry described as "POINTS" is stored. Given entries POINTS
                            // 120 and a sweeps code with 3, points_balance becomes 120, and the 3
                            // reaches the view only through the list. If several POINTS entries
                            // came back, the last would win.
                            if ("POINTS".equals(balanceNode.pointTypeShortDescription))
                                BlazinRewardsPreferences.setInt("points_balance", balanceNode.pointAmount);
                        }
                    }

                    // The header first, so the sweeps banners compare against the new balance.
                    homeView.updatePointsBalance();
                    if (pointsBalances != null) {
                        homeView.updatePointsBalance(pointsBalances);
                    }
                } else {
                    // The candidate codes for this call, handed to responseFailure together with
                    // the reply and the transaction and method names.
                    List<ErrorCode> errorCodes = new ArrayList<>();
                    errorCodes.add(new ErrorCode("E0005", homeView.getContext().getString(R.string.error_server_e0005)));
                    errorCodes.add(new ErrorCode("E0006", homeView.getContext().getString(R.string.error_server_e0006)));
                    responseFailure(TAG, MINT_TXN_POINTS, response, "getPointsBalance", homeView, errorCodes);
                }
            }

            @Override
            public void onFailure(Call<EpsProfile> call, Throwable t) {
                // Transport failures get the single code E0079; no progress indicator is touched
                // here.
                failure(TAG, MINT_TXN_POINTS, new ErrorCode("E0079", homeView.getContext().getString(R.string.error_server_e0079)), "getPointsBalance", homeView, t);
            }
        });
    }

    /**
     * Loads every offer of the stored profile. Each offer's description and terms, which arrive
     * as JSON text, are expanded before the view lays the offers out.
     */
    @Override
    public void profileProgramOffers() {
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        Call<List<EpsOffer>> call = blazinRewardsService.profileProgramOffer(BlazinRewardsPreferences.profile_id);

        Mint.transactionStart(MINT_TXN_PROGRAM_OFFERS);
        call.enqueue(new Callback<List<EpsOffer>>() {
            @Override
            public void onResponse(Call<List<EpsOffer>> call, Response<List<EpsOffer>> response) {
                if ((response.code() == 200) || (response.code() == 201)) {
                    Mint.transactionStop(MINT_TXN_PROGRAM_OFFERS);

                    List<EpsOffer> offers = response.body();
                    // A null body skips expansion and is passed to updateOffers as it is.
                    if (offers != null) {
                        for (EpsOffer offer : offers) {
                            // Expanded in place, so the same objects the view receives carry the
                            // parsed description and terms.
                            expandOffer(offer);
                        }
                    }

                    // The view is told even when the list is null or empty.
                    homeView.updateOffers(offers);
                } else {
                    List<ErrorCode> errorCodes = new ArrayList<>();
                    errorCodes.add(new ErrorCode("E0008", homeView.getContext().getString(R.string.error_server_e0008)));
                    errorCodes.add(new ErrorCode("E0009", homeView.getContext().getString(R.string.error_server_e0009)));
                    responseFailure(TAG, MINT_TXN_PROGRAM_OFFERS, response, "profileProgramOffers", homeView, errorCodes);
                }
            }

            @Override
            public void onFailure(Call<List<EpsOffer>> call, Throwable t) {
                // A transport failure for offers gets E0010, after E0008 and E0009 for refused
                // replies.
                failure(TAG, MINT_TXN_PROGRAM_OFFERS, new ErrorCode("E0010", homeView.getContext().getString(R.string.error_server_e0010)), "profileProgramOffers", homeView, t);
            }
        });
    }

    /**
     * Parses SysOfferDesc and SysOfferTermsAndConditions into the offer, each on its own, as
     * EarnPresenter.retrieveOffer does.
     */
    private void expandOffer(EpsOffer offer) {
        // One Gson instance serves both adapters for this offer.
        Gson gson = new Gson();

        TypeAdapter<OfferDescription> offerDescriptionAdapter = gson.getAdapter(OfferDescription.class);
        // Each field is parsed under its own try. An IOException on the description is printed,
        // the terms are still parsed, and the failed field keeps whatever it held, since its
        // setter is never reached.
        try {
            offer.setOfferDescription(offerDescriptionAdapter.fromJson(offer.SysOfferDesc));
        } catch (IOException e) {
            e.printStackTrace();
        }

        TypeAdapter<OfferTermsAndConditions> offerTAndCAdapter = gson.getAdapter(OfferTermsAndConditions.class);
        try {
            offer.setOfferTermsAndConditions(offerTAndCAdapter.fromJson(offer.SysOfferTermsAndConditions));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a profile token with the member's e-mail and password; the special offer page is
     * opened with its access token.
     */
    @Override
    public void sportshubProfileToken(String epsLoyaltyNumber, String epsUniqueToken) {
        // Authorized with the Basic client credential from HttpHeaderConstants rather than the
        // stored profile access token.
        BlazinRewardsService mobileService = BlazinRewardsService.Factory.createBasic(HttpHeaderConstants.PROFILE_AUTHORIZATION_VALUE, true);

        // The first argument becomes the username and the second the password of a password grant,
        // both percent-encoded: "a b@x" is sent as "a%20b%40x".
        Call<EpsUserDetails> call = mobileService.createProfileToken(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                HttpHeaderConstants.createTokenBody(epsLoyaltyNumber, epsUniqueToken)));

        Mint.transactionStart(MINT_TXN_SPORTSHUB_TOKEN);
        call.enqueue(new Callback<EpsUserDetails>() {
            @Override
            public void onResponse(Call<EpsUserDetails> call, Response<EpsUserDetails> response) {
                if ((response.code() == 200) || (response.code() == 201)) {
                    Mint.transactionStop(MINT_TXN_SPORTSHUB_TOKEN);
                    // The view receives the token details the server returned.
                    homeView.sportshubProfileTokenRetrieved(response.body());
                } else {
                    List<ErrorCode> errorCodes = new ArrayList<>();
                    errorCodes.add(new ErrorCode("E0011", homeView.getContext().getString(R.string.error_server_e0011)));
                    errorCodes.add(new ErrorCode("E0012", homeView.getContext().getString(R.string.error_server_e0012)));
                    responseFailure(TAG, MINT_TXN_SPORTSHUB_TOKEN, response, "sportshubProfileToken", homeView, errorCodes);
                }
            }

            @Override
            public void onFailure(Call<EpsUserDetails> call, Throwable t) {
                // E0011 and E0012 cover refused replies; a transport failure gets E0013.
                failure(TAG, MINT_TXN_SPORTSHUB_TOKEN, new ErrorCode("E0013", homeView.getContext().getString(R.string.error_server_e0013)), "sportshubProfileToken", homeView, t);
            }
        });
    }

    /**
     * Enters the sweepstakes once through a "SWEEPS_REDEMPTION" activity with the offer's id and
     * code. The server adds the entry and deducts its points; no body is expected.
     */
    @Override
    public void sweepsRedemption(final EpsOffer offer) {
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        // The activity type is what tells this call from activateOptInOffer: both post to the same
        // endpoint with the offer's id and code.
        ProcessActivity activity = new ProcessActivity(BlazinRewardsPreferences.profile_id, "SWEEPS_REDEMPTION",
                new ProcessActivityOffer(offer.SysOfferId, offer.SysOfferCode));

        // Typed Void, so no reply body is read; success is judged by status alone.
        Call<Void> call = blazinRewardsService.activateOptInOffer(BlazinRewardsPreferences.profile_id, activity);

        Mint.transactionStart(MINT_TXN_SWEEPS_REDEMPTION);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if ((response.code() == 200) || (response.code() == 201)) {
                    Mint.transactionStop(MINT_TXN_SWEEPS_REDEMPTION);
                    // With no body to read, the view gets back the same offer it asked to enter.
                    homeView.sweepsRedeemed(offer);
                } else {
                    List<ErrorCode> errorCodes = new ArrayList<>();
                    // E0014 and E0015 cover a refused entry; a transport failure gets E0016.
                    errorCodes.add(new ErrorCode("E0014", homeView.getContext().getString(R.string.error_server_e0014)));
                    errorCodes.add(new ErrorCode("E0015", homeView.getContext().getString(R.string.error_server_e0015)));
                    responseFailure(TAG, MINT_TXN_SWEEPS_REDEMPTION, response, "sweepsRedemption", homeView, errorCodes);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                failure(TAG, MINT_TXN_SWEEPS_REDEMPTION, new ErrorCode("E0016", homeView.getContext().getString(R.string.error_server_e0016)), "sweepsRedemption", homeView, t);
            }
        });
    }

    /**
     * Sends the same "OFFER_REGISTRATION" activity as EarnPresenter.activateOptInOffer.
     */
    @Override
    public void activateOptInOffer(final EpsOffer offer) {
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        // Only the activity type differs from sweepsRedemption; the offer id and code are sent the
        // same way.
        ProcessActivity activity = new ProcessActivity(BlazinRewardsPreferences.profile_id, "OFFER_REGISTRATION",
                new ProcessActivityOffer(offer.SysOfferId, offer.SysOfferCode));

        Call<Void> call = blazinRewardsService.activateOptInOffer(BlazinRewardsPreferences.profile_id, activity);

        Mint.transactionStart(MINT_TXN_ACTIVATE_OPT_IN);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if ((response.code() == 200) || (response.code() == 201)) {
                    Mint.transactionStop(MINT_TXN_ACTIVATE_OPT_IN);
                    // As with sweeps, the view gets back the offer that was passed in.
                    homeView.offerActivated(offer);
                } else {
                    List<ErrorCode> errorCodes = new ArrayList<>();
                    // Opt-in has a single reply code, E0017; a transport failure gets E0018.
                    errorCodes.add(new ErrorCode("E0017", homeView.getContext().getString(R.string.error_server_e0017)));
                    responseFailure(TAG, MINT_TXN_ACTIVATE_OPT_IN, response, "activateOptInOffer", homeView, errorCodes);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                failure(TAG, MINT_TXN_ACTIVATE_OPT_IN, new ErrorCode("E0018", homeView.getContext().getString(R.string.error_server_e0018)), "activateOptInOffer", homeView, t);
            }
        });
    }

    /**
     * Loads one trivia survey. Without one, the view hides its trivia card.
     */
    @Override
    public void retrieveTriviaQuestion(String triviaQuestionId) {
        BlazinRewardsService service = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
        // Looked up by survey id alone; no profile id is sent.
        Call<EpsTriviaQuestions> call = service.triviaQuestions(triviaQuestionId);
        Mint.transactionStart(MINT_TXN_RETRIEVE_TRIVIA);
        call.enqueue(new Callback<EpsTriviaQuestions>() {
            @Override
            public void onResponse(Call<EpsTriviaQuestions> call, Response<EpsTriviaQuestions> response) {
                if ((response.code() == 200) || (response.code() == 201)) {
                    Mint.transactionStop(MINT_TXN_RETRIEVE_TRIVIA);
                    // The survey body goes to the view as returned, without expansion.
                    homeView.updateTriviaQuestions(response.body());
                } else {
                    // A refused lookup shows no message: the transaction is cancelled with the
                    // status and the trivia card is hidden.
                    Mint.transactionCancel(MINT_TXN_RETRIEVE_TRIVIA, Integer.toString(response.code()));
                    homeView.triviaQuestionAnswered();
                }
            }

            @Override
            public void onFailure(Call<EpsTriviaQuestions> call, Throwable t) {
                // This failure overload is called without an error code or view; the card is
                // hidden afterward either way.
                failure(TAG, MINT_TXN_RETRIEVE_TRIVIA, "retrieveTriviaQuestion", t);
                homeView.triviaQuestionAnswered();
            }
        });
    }

    /**
     * Posts a GETTRIVIASURVEY activity; its external data lists the surveys not yet answered. The
     * first one is loaded. An empty list means every trivia question has been answered.
     */
    @Override
    public void retrieveTriviaQuestionId() {
        BlazinRewardsService service = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
        // The activity carries only the profile and its type; the reply's external data holds the
        // result.
        ProcessActivity process = new ProcessActivity(BlazinRewardsPreferences.profile_id, "GETTRIVIASURVEY");
        Call<EpsActivity> call = service.processTriviaQuestionId(BlazinRewardsPreferences.profile_id, process);
        Mint.transactionStart(MINT_TXN_RETRIEVE_TRIVIA_ID);
        call.enqueue(new Callback<EpsActivity>() {
            @Override
            public void onResponse(Call<EpsActivity> call, Response<EpsActivity> response) {
                if ((response.code() == 200) || (response.code() == 201)) {
                    Mint.transactionStop(MINT_TXN_RETRIEVE_TRIVIA_ID);
                    try {
                        // The external data is parsed as a JSON array of unanswered surveys. With
                        // three entries only the first is used; with none the card is hidden.
                        JSONArray array = new JSONArray(response.body().getJsonExternalData());
                        if (array.length() > 0) {
                            // The element at index 0 is turned back into JSON text so that Gson
                            // can map it onto TriviaSurvey.
                            TriviaSurvey survey = new Gson().fromJson(String.valueOf((JSONObject) array.get(0)), TriviaSurvey.class);
                            // The second request starts its own transaction after this one has
                            // already stopped.
                            retrieveTriviaQuestion(survey.getSURVEY_ID());
                        } else {
                            homeView.triviaQuestionAnswered();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "retrieveTriviaQuestionId.JSONException", e);
                        homeView.triviaQuestionAnswered();
                    }
                } else {
                    // A refused request cancels with the status text and hides the card, as when
                    // no survey is left.
                    Mint.transactionCancel(MINT_TXN_RETRIEVE_TRIVIA_ID, Integer.toString(response.code()));
                    homeView.triviaQuestionAnswered();
                }
            }

            @Override
            public void onFailure(Call<EpsActivity> call, Throwable t) {
                // A transport failure is reported without a message, and the card is hidden as in
                // the other unsuccessful paths.
                failure(TAG, MINT_TXN_RETRIEVE_TRIVIA_ID, "retrieveTriviaQuestionId", t);
                homeView.triviaQuestionAnswered();
            }
        });
    }
}
