/*
 * Runs the reward detail screen's two network requests: redeeming a reward for the stored profile
 * and loading one reward by its code. Each method builds a service from the stored access token,
 * starts its own Mint transaction and enqueues a Retrofit call. Both callbacks first dismiss the
 * view's progress indicator. A 200 or 201 stops the transaction and hands the body to the view.
 * Any other status goes to the base presenter's responseFailure, and a transport failure goes to
 * its failure method, each with the transaction name.
 */
package com.renvelor.blazinrewards.presenter.redeem;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardPointBalance;
import com.renvelor.blazinrewards.model.rewards.RedeemRewardJsonExternalData;
import com.renvelor.blazinrewards.model.rewards.RedeemRewardRequest;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.redeem.RewardsDetailContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps its own typed reference to the view so the callbacks can call screen-specific methods such
 * as rewardRedeemed and displayFullReward, which the base presenter's view type is not shown to
 * offer.
 */
public class RewardsDetailPresenter extends BasePresenter implements RewardsDetailContract.Presenter {
    private final String TAG = RewardsDetailPresenter.class.getName();

    /**
     * Each request times itself under a separate transaction name, and the same name is handed to
     * the failure handlers.
     */
    private final String MINT_TXN_REDEEM_REWARD = "RewardsDetail_RedeemReward";
    private final String MINT_TXN_REDEEM_REWARD_BY_CODE = "RewardsDetail_RewardByCode";

    private RewardsDetailContract.View rewardsDetailView;

    public RewardsDetailPresenter(RewardsDetailContract.View view) {
        super(view);
        this.rewardsDetailView = view;
    }

    /**
     * reward must be non-null because its RewardCode is read before the request is built; on
     * success the same object is returned to the view alongside the new point balance.
     */
    @Override
    public void redeemReward(final EpsReward reward,
                             RedeemRewardJsonExternalData redeemRewardJsonExternalData) {

        // Create or retrieve the api handler
        BlazinRewardsService service = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        // Create the redeem reward request
        RedeemRewardRequest request = new RedeemRewardRequest(BlazinRewardsPreferences.profile_id, reward.RewardCode, redeemRewardJsonExternalData);

        // Create the call to make the redeem reward request
        Call<EpsRewardPointBalance> call = service.redeemReward(BlazinRewardsPreferences.profile_id, request);

        // Start Mint Txn
        Mint.transactionStart(MINT_TXN_REDEEM_REWARD);

        // Execute the call and give it a response callback
        call.enqueue(new Callback<EpsRewardPointBalance>() {
            @Override
            public void onResponse(Call<EpsRewardPointBalance> call, Response<EpsRewardPointBalance> response) {
                // Remove the progress indicator
                rewardsDetailView.dismissProgressIndicator(1);

                // Handle the response
                if (response.code() == 200 || response.code() == 201) {
                    Mint.transactionStop(MINT_TXN_REDEEM_REWARD);

                    // Pass the new point balance to the view
                    rewardsDetailView.rewardRedeemed(response.body(), reward);
                } else {
                    // Non-success redeem responses pass these three codes, each with its localized
                    // message, to responseFailure; the list is rebuilt on every failed response.
                    List<ErrorCode> redeemRewardError = new ArrayList<ErrorCode>();
                    redeemRewardError.add(new ErrorCode("E0067", rewardsDetailView.getContext().getString(R.string.error_server_e0067)));
                    redeemRewardError.add(new ErrorCode("E0068", rewardsDetailView.getContext().getString(R.string.error_server_e0068)));
                    redeemRewardError.add(new ErrorCode("E0069", rewardsDetailView.getContext().getString(R.string.error_server_e0069)));

                    responseFailure(TAG, MINT_TXN_REDEEM_REWARD, response, "redeemReward", rewardsDetailView, redeemRewardError);
                }
            }
            @Override
            public void onFailure(Call<EpsRewardPointBalance> call, Throwable t) {
                // Remove the progress indicator
                rewardsDetailView.dismissProgressIndicator(1);

                // A transport failure maps to the single code E0070 instead of the list used for
                // HTTP error statuses.
                failure(TAG, MINT_TXN_REDEEM_REWARD, new ErrorCode("E0070",rewardsDetailView.getContext().getString(R.string.error_server_e0070)), "redeemReward", rewardsDetailView, t);
            }
        });
    }


    /**
     * Values for rewardByCode's viewIndicator: SHOW_DESCRIPTION routes the reward to view.reward,
     * while SHOW_FULL or any other value routes it to displayFullReward.
     */
    public static final int SHOW_FULL = 0;
    public static final int SHOW_DESCRIPTION = 1;


    /**
     * viewIndicator is final so the anonymous callback can still read it when the response arrives
     * later.
     */
    @Override
    public void rewardByCode(String rewardCode, final int viewIndicator) {
        // Create or retrieve the api handler
        BlazinRewardsService service = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        // Create the call to make the reward by code request
        Call<EpsReward> call = service.rewardByCode(rewardCode);

        // Start Mint Txn
        Mint.transactionStart(MINT_TXN_REDEEM_REWARD_BY_CODE);

        // Execute the call and give it a response callback
        call.enqueue(new Callback<EpsReward>() {
            @Override
            public void onResponse(Call<EpsReward> call, Response<EpsReward> response) {
                // Remove the progress indicator
                rewardsDetailView.dismissProgressIndicator(16);

                // Handle the response
                if (response.code() == 200 || response.code() == 201) {
                    Mint.transactionStop(MINT_TXN_REDEEM_REWARD_BY_CODE);

                    // Show the reward in the requested form
                    if (SHOW_DESCRIPTION == viewIndicator) {
                        rewardsDetailView.reward(response.body());
                    }
                    else {
                        rewardsDetailView.displayFullReward(response.body());
                    }
                } else {
                    // Unlike redeemReward, no list of known error codes is supplied here.
                    responseFailure(TAG, MINT_TXN_REDEEM_REWARD_BY_CODE, response, "rewardByCode", rewardsDetailView);
                }
            }
            @Override
            public void onFailure(Call<EpsReward> call, Throwable t) {
                // Remove the progress indicator
                rewardsDetailView.dismissProgressIndicator(16);

                failure(TAG, MINT_TXN_REDEEM_REWARD_BY_CODE, "rewardByCode", t);
            }
        });
    }
}
