/*
 * Drives a reward detail screen through two service calls. cancelReward wraps a certificate number
 * in a CANCELCERTIFICATE ProcessActivity and posts it. On a 2xx status it tells the view the
 * reward was cancelled; otherwise it shows a server or E0063 message, or delegates to the
 * inherited responseFailure with a fallback code list. rewardByCode fetches one EpsReward for a
 * code and hands the body to the view. Each call starts a Mint transaction named by its own
 * constant before enqueueing.
 */
package com.renvelor.blazinrewards.presenter.redeem;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.ServerError;
import com.renvelor.blazinrewards.model.activity.ProcessActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivityInput;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.redeem.MyRewardsDetailContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.splunk.mint.Mint;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRewardsDetailPresenter extends BasePresenter implements MyRewardsDetailContract.Presenter {
    private final String TAG = MyRewardsDetailPresenter.class.getName();

    /**
     * Each constant names the Mint transaction for one method and is reused by that method's
     * start, stop and failure reporting.
     */
    private final String MINT_TXN_REDEEM_REWARD_BY_CODE = "MyRewardsDetail_RewardByCode";
    private final String MINT_TXN_CANCEL_REWARD = "MyRewardsDetail_CancelReward";

    private MyRewardsDetailContract.View myRewardsDetailView;

    public MyRewardsDetailPresenter(MyRewardsDetailContract.View myRewardsDetailView) {
        super(myRewardsDetailView);

        this.myRewardsDetailView = myRewardsDetailView;
    }

    @Override
    public void cancelReward(String certificateNumber) {
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        // Only the certificate number identifies what to cancel; the profile id travels in both
        // the ProcessActivity and the cancelReward call.
        ProcessActivityInput processActivityInput = new ProcessActivityInput(0, certificateNumber);
        ProcessActivity processActivity =
                new ProcessActivity(BlazinRewardsPreferences.profile_id, "CANCELCERTIFICATE", processActivityInput);

        Call<Void> call = blazinRewardsService.cancelReward(BlazinRewardsPreferences.profile_id, processActivity);

        Mint.transactionStart(MINT_TXN_CANCEL_REWARD);

        call.enqueue(new Callback<Void>() {
            // The progress indicator is dismissed before branching so it clears on success and on
            // every error.
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Hide the progress indicator.
                myRewardsDetailView.dismissProgressIndicator(2);

                // Accepts the whole 200 to 204 range, so a 204 No Content reply to this body-less
                // call counts as success, unlike the 200/201 check in rewardByCode.
                if (HttpURLConnection.HTTP_OK <= response.code()
                        && response.code() <= HttpURLConnection.HTTP_NO_CONTENT) {
                    Mint.transactionStop(MINT_TXN_CANCEL_REWARD);

                    myRewardsDetailView.rewardCanceled();
                } else {
                    ServerError serverError = getServerError(response);

                    if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                        // The server text is used only when present and non-empty, with " (E0063)"
                        // appended, e.g. "Not allowed" becomes "Not allowed (E0063)"; otherwise
                        // the stock e0063 string is shown.
                        if (serverError != null && serverError.getMessage() != null && serverError.getMessage().length() > 0) {
                            myRewardsDetailView.showErrorMessage(serverError.getMessage() +
                                    " (E0063)");
                        } else {
                            myRewardsDetailView.showErrorMessage(myRewardsDetailView.getContext().getString(R.string.error_server_e0063));
                        }
                    } else {
                        // Non-400 errors go to the inherited responseFailure with three candidate
                        // codes, E0063 to E0065, and their localized messages; which one is shown
                        // is decided there.
                        List<ErrorCode> errorCodeList = new ArrayList<ErrorCode>();

                        errorCodeList.add(new ErrorCode("E0063", myRewardsDetailView.getContext().getString(R.string.error_server_e0063)));
                        errorCodeList.add(new ErrorCode("E0064", myRewardsDetailView.getContext().getString(R.string.error_server_e0064)));
                        errorCodeList.add(new ErrorCode("E0065", myRewardsDetailView.getContext().getString(R.string.error_server_e0065)));

                        responseFailure(TAG, MINT_TXN_CANCEL_REWARD, response, "cancelReward", myRewardsDetailView, errorCodeList);
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                // Hide the progress indicator.
                myRewardsDetailView.dismissProgressIndicator(2);

                failure(TAG, MINT_TXN_CANCEL_REWARD, new ErrorCode("E0066", myRewardsDetailView.getContext().getString(R.string.error_server_e0066)),
                        "cancelReward", myRewardsDetailView, e);
            }
        });
    }

    @Override
    public void rewardByCode(String code) {
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        Call<EpsReward> call = blazinRewardsService.rewardByCode(code);

        Mint.transactionStart(MINT_TXN_REDEEM_REWARD_BY_CODE);

        call.enqueue(new Callback<EpsReward>() {
            @Override
            public void onResponse(Call<EpsReward> call, Response<EpsReward> response) {
                // Unlike cancelReward, this callback dismisses no progress indicator, and only 200
                // or 201 pass the body to the view.
                if (response.code() == HttpURLConnection.HTTP_OK ||
                        response.code() == HttpURLConnection.HTTP_CREATED) {
                    Mint.transactionStop(MINT_TXN_REDEEM_REWARD_BY_CODE);

                    myRewardsDetailView.reward(response.body());
                } else {
                    responseFailure(TAG, MINT_TXN_REDEEM_REWARD_BY_CODE, response, "rewardByCode", myRewardsDetailView);
                }
            }

            // Uses the shorter failure overload, which is given no view and no error code.
            @Override
            public void onFailure(Call<EpsReward> call, Throwable e) {
                failure(TAG, MINT_TXN_REDEEM_REWARD_BY_CODE, "rewardByCode", e);
            }
        });
    }

}
