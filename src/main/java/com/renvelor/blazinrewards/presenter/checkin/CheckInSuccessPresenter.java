/*
 * Sends a request to join a group check-in and turns the reply into one of the view's outcomes.
 * joinGroup builds a "CheckIn" activity from the store and group codes, opens a Mint transaction
 * and enqueues the call. Both callbacks first dismiss progress indicator 6. A 200 or 201 stops the
 * transaction and hands the returned activity to joinedGroup. Any other status cancels it; only a
 * 400 whose parsed server error carries one of three known numbers gets its own message, and
 * everything else gets the generic one.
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
import com.renvelor.blazinrewards.ui.checkin.CheckinSuccessContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.splunk.mint.Mint;

import java.net.HttpURLConnection;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for joining a group check-in. The server's error numbers map to the view's messages
 * the way GroupSuccessPresenter maps them.
 */
public class CheckInSuccessPresenter extends BasePresenter implements CheckinSuccessContract.Presenter {

    private final String TAG = CheckInSuccessPresenter.class.getName();

    /**
     * The one transaction name used by start, stop and cancel; Mint pairs them by this name, so
     * all three must match.
     */
    private final String MINT_TXN_JOIN_GROUP = "CheckInSuccess_JoinGroup";

    /**
     * ERROR_GROUP_CODE_NOT_FOUND - Server error identifying entered group code is not found
     */
    private final String ERROR_GROUP_CODE_NOT_FOUND = "E1005";

    /**
     * ERROR_GROUP_CODE_EXPIRED - Server error identifying entered group code is stale/old
     */
    private final String ERROR_GROUP_CODE_EXPIRED = "E1006";

    /**
     * ERROR_GROUP_CHECKIN_EXCEEDED - the group is closed or has no room left
     */
    private final String ERROR_GROUP_CHECKIN_EXCEEDED = "E1009";

    private CheckinSuccessContract.View checkInSuccessView;

    public CheckInSuccessPresenter(CheckinSuccessContract.View view) {
        super(view);
        checkInSuccessView = view;
    }

    /**
     * Sends a "CheckIn" activity with the store and the group code to join.
     */
    @Override
    public void joinGroup(String storeCode, final String groupCode) {
        // The service is made per call with the token stored at that moment, so a token refreshed
        // between calls is picked up.
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        // Each call gets a fresh random UUID, so a retried join is sent with a new id rather than
        // the earlier one.
        ProcessActivity activity = new ProcessActivity(BlazinRewardsPreferences.profile_id, "CheckIn", UUID.randomUUID().toString(),
                new ProcessActivityInput(storeCode, groupCode));

        Call<EpsActivity> call = blazinRewardsService.userCheckIn(BlazinRewardsPreferences.profile_id, activity);

        Mint.transactionStart(MINT_TXN_JOIN_GROUP);
        call.enqueue(new Callback<EpsActivity>() {
            @Override
            public void onResponse(Call<EpsActivity> call, Response<EpsActivity> response) {
                // Dismissed before any branch, so every reply, success or error, hides indicator
                // 6.
                checkInSuccessView.dismissProgressIndicator(6);

                // Only 200 and 201 count as success; a 204, for instance, falls to the error
                // branch.
                if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_CREATED) {
                    Mint.transactionStop(MINT_TXN_JOIN_GROUP);
                    checkInSuccessView.joinedGroup(response.body());
                    return;
                }

                // The cancel reason is the status as text, e.g. "400".
                Mint.transactionCancel(MINT_TXN_JOIN_GROUP, Integer.toString(response.code()));

                ServerError error = getServerError(response);
                // The error number is read only for a 400 with a parsed error; a 409 whose body
                // says E1005 leaves it null and ends in the generic message.
                String errorNumber = (HttpURLConnection.HTTP_BAD_REQUEST == response.code() && error != null) ? error.getErrorNumber() : null;

                // Calling equals on the constants lets a null number fall through every test to
                // the generic branch.
                if (ERROR_GROUP_CODE_NOT_FOUND.equals(errorNumber)) {
                    checkInSuccessView.showGroupCodeNotFound(groupCode);
                } else if (ERROR_GROUP_CODE_EXPIRED.equals(errorNumber)) {
                    checkInSuccessView.showStaleGroupCode();
                } else if (ERROR_GROUP_CHECKIN_EXCEEDED.equals(errorNumber)) {
                    checkInSuccessView.showGroupExceeded();
                } else {
                    // Any other refusal, an unreadable reply or another status.
                    checkInSuccessView.showUnableJoinGroup();
                    // Only this branch reports the event and logs; the three known refusals are
                    // shown without either.
                    postEventToMint(TAG, MINT_TXN_JOIN_GROUP, response);
                    Log.e(TAG, "Error, joinGroup response code: [" + response.code() + "]");
                }
            }

            @Override
            public void onFailure(Call<EpsActivity> call, Throwable t) {
                // A transport failure, with no HTTP reply, also hides indicator 6 and is passed on
                // with code E0037 and its message.
                checkInSuccessView.dismissProgressIndicator(6);
                failure(TAG, MINT_TXN_JOIN_GROUP, new ErrorCode("E0037", checkInSuccessView.getContext().getString(R.string.error_server_e0037)),
                        "joinGroup", checkInSuccessView, t);
            }
        });
    }
}
