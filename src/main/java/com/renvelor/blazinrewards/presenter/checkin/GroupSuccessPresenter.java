/*
 * Drives the screen shown after a group check-in by sending two server requests for a group code:
 * one that closes the group and one that repeats the check-in so the group can be redrawn. Each
 * method creates the REST service with the stored access token and builds a ProcessActivity
 * stamped with the stored profile id and a fresh random UUID. It then opens a Mint transaction and
 * enqueues the call. Each callback first dismisses the view's progress indicator. On 200 or 201 it
 * stops the Mint transaction and hands the body to the view; otherwise it cancels the transaction
 * and maps the server's error number to a view method. Both methods read profile_id and
 * access_token from BlazinRewardsPreferences at call time rather than holding their own copies.
 */
package com.renvelor.blazinrewards.presenter.checkin;

import android.util.Log;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.ServerError;
import com.renvelor.blazinrewards.model.activity.EpsActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivityInput;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.checkin.GroupSuccessContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.splunk.mint.Mint;

import java.net.HttpURLConnection;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupSuccessPresenter extends BasePresenter implements GroupSuccessContract.Presenter {

    /**
     * TAG identifies the log source
     */
    private final String TAG = GroupSuccessPresenter.class.getName();

    /**
     * MINT_TXN_CLOSE_GROUP identifies the name of the Mint transaction
     */
    private final String MINT_TXN_CLOSE_GROUP               = "GroupSuccess_CloseGroup";
    /**
     * Second Mint transaction name, opened by refreshCheckIn. It is stopped on a 200 or 201 reply
     * and cancelled with the status code text on any other HTTP reply.
     */
    private final String MINT_TXN_REFRESH_CHECKIN           = "GroupSuccess_RefreshCheckIn";

    /**
     * ERROR_GROUP_CODE_NOT_FOUND - Server error identifying entered group code is not found
     */
    private final String ERROR_GROUP_CODE_NOT_FOUND         = "E1005";

    /**
     * ERROR_GROUP_CODE_EXPIRED - Server error identifying entered group code is stale/old
     */
    private final String ERROR_GROUP_CODE_EXPIRED           = "E1006";

    /**
     * ERROR_GROUP_CHECKIN_EXCEEDED
     */
    private final String ERROR_GROUP_CHECKIN_EXCEEDED       = "E1009";

    /**
     * ERROR_GROUP_CODE_CLOSED_BY_LEAD
     */
    private final String ERROR_GROUP_CODE_CLOSED_BY_LEAD    = "E2002";

    /**
     * groupSuccessView is the reference to the group success view
     */
    private GroupSuccessContract.View groupSuccessView;

    /**
     * Constructor
     *
     * @param view              GroupSuccessContract.View
     */
    public GroupSuccessPresenter(GroupSuccessContract.View view) {

        // Let BasePresenter set up
        super(view);

        // Held with its GroupSuccessContract type so the callbacks below can call group-specific
        // methods such as groupClosed and refreshGroup; the same object is also passed to
        // BasePresenter.
        groupSuccessView = view;
    }

    /**
     * closeGroup initiates transaction to close the group code.
     *
     * @param code       String holding code to be closed
     */
    @Override
    public void closeGroup(final String code) {

        // Acquire REST service
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        // Build activity for server transaction
        ProcessActivity activity = new ProcessActivity(BlazinRewardsPreferences.profile_id, "CloseCheckInGroup", UUID.randomUUID().toString(),
                new ProcessActivityInput(1, code));

        // Initiate REST service
        Call<EpsActivity> call = blazinRewardsService.closeGroup(BlazinRewardsPreferences.profile_id, activity);

        // Track transaction
        Mint.transactionStart(MINT_TXN_CLOSE_GROUP);

        // Execute REST service asynchronously
        call.enqueue(new Callback<EpsActivity>() {
            // Runs for every HTTP reply, errors included. Only 200 and 201 count as success, so a
            // 204, for example, goes down the error path and cancels the Mint transaction with
            // "204".
            @Override
            public void onResponse(Call<EpsActivity> call, Response<EpsActivity> response) {

                // Dismissed before any branching, so the indicator is cleared on success and on
                // every error path; onFailure passes the same value 7.
                groupSuccessView.dismissProgressIndicator(7);

                // Check for success
                if (response.code() == HttpURLConnection.HTTP_OK ||
                        response.code() == HttpURLConnection.HTTP_CREATED) {

                    Mint.transactionStop(MINT_TXN_CLOSE_GROUP);

                    // The parsed EpsActivity body is handed straight to the view; the presenter
                    // keeps no reference to it.
                    groupSuccessView.groupClosed(response.body());
                }
                else {

                    // Log transaction was canceled/failed
                    Mint.transactionCancel(MINT_TXN_CLOSE_GROUP, Integer.toString(response.code()));

                    // The error body is parsed for any non-success status, but it is only
                    // consulted when the status is 400.
                    ServerError error = getServerError(response);

                    // Status 400 is the only one whose body is inspected. Every other non-success
                    // status, such as 401 or 500, shows the fixed E0035 string and never shows the
                    // server's text.
                    if (HttpURLConnection.HTTP_BAD_REQUEST == response.code()) {

                        // When a 400 body yields no ServerError, the E0034 branch below shows a
                        // fixed localised string instead of a server message.
                        if (null != error) {

                            // Three server error numbers, E1005, E1006 and E2002, map to dedicated
                            // view methods and post no Mint event; any other number falls to the
                            // E0033 branch. For example, a 400 carrying E1006 calls only
                            // showStaleGroupCode.
                            if (ERROR_GROUP_CODE_NOT_FOUND.equals(error.getErrorNumber())) {
                                // The request carries the store code; the message names the
                                // group's own code.
                                groupSuccessView.showGroupCodeNotFound(BlazinRewardsPreferences.group_code);
                            }

                            else if (ERROR_GROUP_CODE_EXPIRED.equals(error.getErrorNumber())) {
                                groupSuccessView.showStaleGroupCode();
                            }

                            else if (ERROR_GROUP_CODE_CLOSED_BY_LEAD.equals(error.getErrorNumber())) {
                                groupSuccessView.showOnlyClosedByLead();
                            }

                            else {

                                // Add error code generated from this method to error message
                                if ((null != error.getMessage()) && (error.getMessage().length() > 0)) {

                                    // Keeps the server's own text and appends this method's code,
                                    // so a server message "Group full" is shown as "Group full
                                    // (E0033)".
                                    groupSuccessView.showErrorMessage(error.getMessage() + " (E0033)");
                                }

                                // Default error message if string doesn't have anything
                                else {

                                    // A null or empty server message falls back to the localised
                                    // E0033 string, so this branch never shows a blank message.
                                    groupSuccessView.showErrorMessage(groupSuccessView.getContext().getString(R.string.error_server_e0033));
                                }

                                // Posted in both the server-text and fallback cases, after the
                                // view has been updated.
                                postEventToMint(TAG, "E0033 - " + MINT_TXN_CLOSE_GROUP, response);
                            }
                        }

                        // Unable to retrieve error data from server
                        else {

                            groupSuccessView.showErrorMessage(groupSuccessView.getContext().getString(R.string.error_server_e0034));

                            // E0034 marks a 400 whose body could not be read, which keeps it
                            // distinct from the E0033 unknown-number case in Mint.
                            postEventToMint(TAG, "E0034 - " + MINT_TXN_CLOSE_GROUP, response);
                        }
                    }

                    else {

                        // Add error code generated from this method to error message
                        groupSuccessView.showErrorMessage(groupSuccessView.getContext().getString(R.string.error_server_e0035));

                        postEventToMint(TAG, "E0035 - " + MINT_TXN_CLOSE_GROUP, response);
                    }

                    // Logged once for every non-success reply, whichever branch produced the user
                    // message.
                    Log.e(TAG, "Error, closeGroup response code: [" + response.code() + "]");
                }
            }

            @Override
            public void onFailure(Call<EpsActivity> call, Throwable t) {

                // A transport failure brings no HTTP reply, but the indicator is still dismissed
                // with the same value as in onResponse.
                groupSuccessView.dismissProgressIndicator(7);

                // Hands the failure to BasePresenter with the E0036 code, its localised message
                // and the view, whereas refreshCheckIn passes neither an ErrorCode nor the view.
                failure(TAG, MINT_TXN_CLOSE_GROUP,
                        new ErrorCode("E0036",
                                groupSuccessView.getContext().getString(R.string.error_server_e0036)),
                        "closeGroup",
                        groupSuccessView,
                        t);
            }
        });
    }

    /**
     * Re-sends a "CheckIn" activity for the same code through the userCheckIn endpoint, so the
     * view can redraw the group from the returned EpsActivity. It follows closeGroup's flow but
     * handles only one server error number and shows no message for any other error.
     */
    @Override
    public void refreshCheckIn(final String code) {

        // Acquire REST service
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        // Build activity for server transaction
        ProcessActivity processActivity = new ProcessActivity(BlazinRewardsPreferences.profile_id, "CheckIn", UUID.randomUUID().toString(),
                new ProcessActivityInput(1, code));

        // Initiate REST service
        Call<EpsActivity> call = blazinRewardsService.userCheckIn(BlazinRewardsPreferences.profile_id, processActivity);

        // Track transaction
        Mint.transactionStart(MINT_TXN_REFRESH_CHECKIN);

        // Execute REST service asynchronously
        call.enqueue(new Callback<EpsActivity>() {
            @Override
            public void onResponse(Call<EpsActivity> call, Response<EpsActivity> response) {

                // Passes 5, not closeGroup's 7, and uses the same value in both callbacks of this
                // method.
                groupSuccessView.dismissProgressIndicator(5);

                // Check for success
                if (response.code() == HttpURLConnection.HTTP_OK ||
                        response.code() == HttpURLConnection.HTTP_CREATED) {

                    Mint.transactionStop(MINT_TXN_REFRESH_CHECKIN);

                    // refreshGroup receives the response body only after a 200 or 201 reply.
                    groupSuccessView.refreshGroup(response.body());
                }
                else {

                    // Cancelled with the status code text, e.g. "400", before the body is
                    // examined.
                    Mint.transactionCancel(MINT_TXN_REFRESH_CHECKIN, Integer.toString(response.code()));

                    // Check for a bad request response
                    if (HttpURLConnection.HTTP_BAD_REQUEST == response.code()) {

                        // Unlike closeGroup, the error body is parsed only when the status is 400.
                        ServerError error = getServerError(response);
                        if (error != null) {

                            // Error code that is handled
                            if (ERROR_GROUP_CHECKIN_EXCEEDED.equals(error.getErrorNumber())) {

                                // E1009 is the only error number handled here: the view reports
                                // the group as closed and no Mint event is posted.
                                groupSuccessView.showGroupCodeClosed();
                            }

                            // Unknown Error Code
                            else {

                                // Any other error number is reported to Mint and logged, but no
                                // message reaches the user.
                                postEventToMint(TAG, MINT_TXN_REFRESH_CHECKIN, response);

                                Log.e(TAG, "Error, refresh checkin response code: [" + response.code() + "]");
                            }
                        }

                        // Not able to parse data
                        else {

                            // A 400 whose body cannot be turned into a ServerError is handled the
                            // same way as an unknown error number.
                            postEventToMint(TAG, MINT_TXN_REFRESH_CHECKIN, response);

                            Log.e(TAG, "Error, refresh checkin response code: [" + response.code() + "]");
                        }
                    }

                    else {

                        // Every non-400 status is likewise reported and logged without a user
                        // message.
                        postEventToMint(TAG, MINT_TXN_REFRESH_CHECKIN, response);

                        Log.e(TAG, "Error, refresh checkin response code: [" + response.code() + "]");
                    }
                }
            }

            @Override
            public void onFailure(Call<EpsActivity> call, Throwable t) {

                groupSuccessView.dismissProgressIndicator(5);

                // Transport failures use the shorter failure overload, which receives no ErrorCode
                // and no view reference.
                failure(TAG, MINT_TXN_REFRESH_CHECKIN, "checkIn", t);
            }
        });
    }
}
