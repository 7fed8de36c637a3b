/*
 * Drives the check-in screen's server calls and hands each result back to the view. Each call
 * builds a fresh service, starts a Mint transaction named by one of the constants, and enqueues
 * the request. A 200 or 201 response stops the transaction and passes the body to the view. Other
 * status codes and network failures go through the shared BasePresenter helpers with a local error
 * code. A store lookup, either by the tablet's store number or by location, leads to checkIn with
 * the chosen store code.
 */
package com.renvelor.blazinrewards.presenter.checkin;

import android.location.Location;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.ServerError;
import com.renvelor.blazinrewards.model.activity.EpsActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivityInput;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.model.transaction.EpsStore;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.service.HttpHeaderConstants;
import com.renvelor.blazinrewards.ui.checkin.CheckinContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.splunk.mint.Mint;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the check-in screen. It finds the store to check in to (the kiosk tablet's own
 * store, or the stores closest to the device), checks in there and fetches the sports-hub token
 * for a special offer.
 */
public class CheckInPresenter extends BasePresenter implements CheckinContract.Presenter {

    /**
     * Tag for logs and Mint events: the fully qualified class name.
     */
    private final String TAG = CheckInPresenter.class.getName();

    /**
     * Each transaction name is started before a call and stopped or cancelled in that call's
     * callback, so the same constant must be used at both ends.
     */
    private final String MINT_TXN_STORE_BY_CODE = "CheckIn_StoreByCode";
    private final String MINT_TXN_CLOSEST_STORE = "CheckIn_ClosestStore";
    private final String MINT_TXN_CHECKIN = "CheckIn_CheckIn";
    private final String MINT_TXN_SPORTSHUB_TOKEN = "CheckIn_SportshubProfileToken";

    /**
     * ERROR_CHECKIN_EXCEEDED - Server error identifying the check-in limit was reached
     */
    private final String ERROR_CHECKIN_EXCEEDED = "E1009";

    /**
     * Typed as the check-in contract view so the callbacks can reach its check-in specific
     * methods.
     */
    private CheckinContract.View checkInView;

    public CheckInPresenter(CheckinContract.View view) {
        super(view);
        checkInView = view;
    }

    /**
     * Looks up the store the kiosk tablet is configured for.
     */
    @Override
    public void getDetailsForCurrentStoreNumber(String storeNumber) {
        // A new service is built for each call, using the access token as saved at the time of the
        // call.
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        Call<EpsStore> call = blazinRewardsService.storeByCode(storeNumber);

        Mint.transactionStart(MINT_TXN_STORE_BY_CODE);
        call.enqueue(new Callback<EpsStore>() {
            @Override
            public void onResponse(Call<EpsStore> call, Response<EpsStore> response) {
                // Only 200 and 201 count as success; any other code, including any other 2xx,
                // takes the failure branch.
                if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_CREATED) {
                    Mint.transactionStop(MINT_TXN_STORE_BY_CODE);
                    checkInView.storeByCode(response.body());
                } else {
                    // After the shared helper reports the failed response, the view is also told
                    // that no store details are available.
                    responseFailure(TAG, MINT_TXN_STORE_BY_CODE, response, "getDetailsForCurrentStoreNumber", checkInView);
                    checkInView.showNoStoreDetails();
                }
            }

            @Override
            public void onFailure(Call<EpsStore> call, Throwable t) {
                // On a network failure the progress indicator is dismissed before E0019 is
                // reported. Every dismissal in this class passes the same argument.
                checkInView.dismissProgressIndicator(5);
                failure(TAG, MINT_TXN_STORE_BY_CODE, new ErrorCode("E0019", checkInView.getContext().getString(R.string.error_server_e0019)),
                        "getDetailsForCurrentStoreNumber", checkInView, t);
            }
        });
    }

    /**
     * Asks for the stores around the location. The answer's external data lists them nearest
     * first, each flagged with its check-in eligibility; the view checks in to the first eligible
     * one.
     */
    @Override
    public void getClosestStore(Location location) {
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        // The activity carries only the coordinates, and this presenter computes no distances
        // itself.
        ProcessActivity activity = new ProcessActivity(BlazinRewardsPreferences.profile_id, "GETCLOSESTSTORES",
                new ProcessActivityInput(location.getLatitude(), location.getLongitude()));

        // The profile id is passed to the call as well as inside the activity.
        Call<EpsActivity> call = blazinRewardsService.closetStore(BlazinRewardsPreferences.profile_id, activity);

        Mint.transactionStart(MINT_TXN_CLOSEST_STORE);
        call.enqueue(new Callback<EpsActivity>() {
            @Override
            public void onResponse(Call<EpsActivity> call, Response<EpsActivity> response) {
                if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_CREATED) {
                    Mint.transactionStop(MINT_TXN_CLOSEST_STORE);
                    // The whole answer, with its external data still as JSON text, goes to the
                    // view to parse and choose from.
                    checkInView.processListOfStores(response.body());
                } else {
                    responseFailure(TAG, MINT_TXN_CLOSEST_STORE, response, "getClosestStore", checkInView);
                    checkInView.showNoClosestStore();
                }
            }

            @Override
            public void onFailure(Call<EpsActivity> call, Throwable t) {
                checkInView.dismissProgressIndicator(5);
                failure(TAG, MINT_TXN_CLOSEST_STORE, new ErrorCode("E0020", checkInView.getContext().getString(R.string.error_server_e0020)),
                        "getClosestStore", checkInView, t);
            }
        });
    }

    /**
     * Sends a "CheckIn" activity for the store. The screen hands its special-offer code in as
     * groupCode; it is not sent, and comes back with the check-in so the screen can go on to the
     * offer.
     */
    @Override
    public void checkIn(String storeCode, final String groupCode) {
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        // Each check-in carries a fresh random UUID, so two taps send two distinct activities. The
        // store code is the only input.
        ProcessActivity activity = new ProcessActivity(BlazinRewardsPreferences.profile_id, "CheckIn", UUID.randomUUID().toString(),
                new ProcessActivityInput(ProcessActivityInput.STORE_CODE, storeCode));

        Call<EpsActivity> call = blazinRewardsService.userCheckIn(BlazinRewardsPreferences.profile_id, activity);

        Mint.transactionStart(MINT_TXN_CHECKIN);
        call.enqueue(new Callback<EpsActivity>() {
            @Override
            public void onResponse(Call<EpsActivity> call, Response<EpsActivity> response) {
                if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_CREATED) {
                    Mint.transactionStop(MINT_TXN_CHECKIN);
                    // groupCode is passed through unchanged, so the view gets back the code it
                    // supplied.
                    checkInView.checkedIn(response.body(), groupCode);
                    // Returning here keeps a successful check-in out of the error handling below.
                    return;
                }

                // Any non-success code cancels the transaction with the status as text, for
                // example "400", before the error shown is chosen.
                Mint.transactionCancel(MINT_TXN_CHECKIN, Integer.toString(response.code()));

                // Only a 400 with a readable error body carries an error number or a message.
                ServerError error = getServerError(response);
                if (HttpURLConnection.HTTP_BAD_REQUEST == response.code() && error != null) {
                    // Calling equals on the constant makes a null error number fall to the else
                    // branch instead of throwing.
                    if (ERROR_CHECKIN_EXCEEDED.equals(error.getErrorNumber())) {
                        checkInView.showCheckinExceeded();
                    } else {
                        if (error.getMessage() != null && error.getMessage().length() > 0) {
                            // The server's text is shown with the local code appended, for example
                            // "Store closed (E0021)".
                            checkInView.showErrorMessage(error.getMessage() + " (E0021)");
                        } else {
                            checkInView.showErrorMessage(checkInView.getContext().getString(R.string.error_server_e0021));
                        }
                        // E0021 is posted for both the server message and the fallback text, but
                        // not for the exceeded limit.
                        postEventToMint(TAG, "E0021 - " + MINT_TXN_CHECKIN, response);
                    }
                } else {
                    // Any other code, or a 400 whose body gave no error, shows E0022.
                    checkInView.showErrorMessage(checkInView.getContext().getString(R.string.error_server_e0022));
                    postEventToMint(TAG, "E0022 - " + MINT_TXN_CHECKIN, response);
                }
            }

            @Override
            public void onFailure(Call<EpsActivity> call, Throwable t) {
                checkInView.dismissProgressIndicator(5);
                failure(TAG, MINT_TXN_CHECKIN, new ErrorCode("E0023", checkInView.getContext().getString(R.string.error_server_e0023)),
                        "checkIn", checkInView, t);
            }
        });
    }

    /**
     * Asks for a profile token with the member's e-mail (userId) and password (message); the
     * special offer page is opened with its access token.
     */
    @Override
    public void sportshubProfileToken(String userId, String message) {
        // This call uses basic authorization rather than the member's access token. The second
        // argument is passed as given.
        BlazinRewardsService mobileService = BlazinRewardsService.Factory.createBasic(HttpHeaderConstants.PROFILE_AUTHORIZATION_VALUE, true);

        // The credentials go as a form-encoded body built by HttpHeaderConstants, not as JSON.
        Call<EpsUserDetails> call = mobileService.createProfileToken(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                HttpHeaderConstants.createTokenBody(userId, message)));

        Mint.transactionStart(MINT_TXN_SPORTSHUB_TOKEN);
        call.enqueue(new Callback<EpsUserDetails>() {
            @Override
            public void onResponse(Call<EpsUserDetails> call, Response<EpsUserDetails> response) {
                // Unlike the other calls, this one dismisses the indicator on every response,
                // whether it succeeded or not.
                checkInView.dismissProgressIndicator(5);
                if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_CREATED) {
                    Mint.transactionStop(MINT_TXN_SPORTSHUB_TOKEN);
                    checkInView.profileTokenRetrieved(response.body());
                } else {
                    // Both E0024 and E0025 are handed to the shared helper with the response, and
                    // the helper decides which one is shown.
                    List<ErrorCode> errorCodes = new ArrayList<>();
                    errorCodes.add(new ErrorCode("E0024", checkInView.getContext().getString(R.string.error_server_e0024)));
                    errorCodes.add(new ErrorCode("E0025", checkInView.getContext().getString(R.string.error_server_e0025)));
                    responseFailure(TAG, MINT_TXN_SPORTSHUB_TOKEN, response, "sportshubProfileToken", checkInView, errorCodes);
                }
            }

            @Override
            public void onFailure(Call<EpsUserDetails> call, Throwable t) {
                checkInView.dismissProgressIndicator(5);
                // A network failure here is reported as E0045, not as either of the response
                // codes.
                failure(TAG, MINT_TXN_SPORTSHUB_TOKEN, new ErrorCode("E0045", checkInView.getContext().getString(R.string.error_server_e0045)),
                        "sportshubProfileToken", checkInView, t);
            }
        });
    }
}
