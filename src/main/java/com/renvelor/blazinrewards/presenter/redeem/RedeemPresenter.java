/*
 * Loads two lists for the redeem screen: catalog rewards the profile can redeem and the reward
 * certificates it holds. availableRewards keeps only rewards flagged DisplayInCatalog whose start
 * and end dates bracket the current time, sorts them by EpsReward's natural order and passes them
 * to the view. rewardCertificates passes the server list through unchanged and treats a 404 as the
 * empty case. Both methods time their request with a Mint transaction and clear the same progress
 * indicator on every reply or failure.
 */
package com.renvelor.blazinrewards.presenter.redeem;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.redeem.RedeemContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;
import com.splunk.mint.Mint;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemPresenter extends BasePresenter implements RedeemContract.Presenter {
    private final String TAG = RedeemPresenter.class.getName();

    /**
     * Mint transaction names, one per request method, shared by that method's start, stop and
     * failure reporting.
     */
    private final String MINT_TXN_AVAILABLE_REWARDS = "Redeem_AvailableRewards";
    private final String MINT_TXN_REDEEM_CERTS = "Redeem_RewardCertificates";

    private RedeemContract.View redeemView;

    public RedeemPresenter(RedeemContract.View redeemView) {
        super(redeemView);

        this.redeemView = redeemView;
    }

    @Override
    public void availableRewards() {
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        Call<List<EpsReward>> call = blazinRewardsService.availableRewards(BlazinRewardsPreferences.profile_id);

        Mint.transactionStart(MINT_TXN_AVAILABLE_REWARDS);

        call.enqueue(new Callback<List<EpsReward>>() {
            @Override
            public void onResponse(Call<List<EpsReward>> call, Response<List<EpsReward>> response) {
                // Hide the progress indicator.
                redeemView.dismissProgressIndicator(12);

                // Only 200 and 201 are success; any other status hands codes E0098 to E0100 to
                // responseFailure.
                if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_CREATED) {
                    Mint.transactionStop(MINT_TXN_AVAILABLE_REWARDS);

                    // A fresh list is always passed to the view, so a null or empty body yields an
                    // empty list rather than null.
                    List<EpsReward> displayRewards = new ArrayList<EpsReward>();
                    List<EpsReward> rewards = response.body();

                    if (rewards != null && rewards.size() > 0) {
                        for (EpsReward epsReward : rewards) {
                            // Both conditions must hold; for example, a reward with
                            // DisplayInCatalog true but an EndDate already past is dropped.
                            if (epsReward.DisplayInCatalog && withinDateRange(epsReward)) {
                                displayRewards.add(epsReward);
                            }
                        }
                    }

                    // Collections.sort needs EpsReward to be Comparable; the display order comes
                    // from its compareTo.
                    Collections.sort(displayRewards);

                    redeemView.availableRewards(displayRewards);
                } else {
                    List<ErrorCode> errorCodeList = new ArrayList<ErrorCode>();

                    errorCodeList.add(new ErrorCode("E0098", redeemView.getContext().getString(R.string.error_server_e0098)));
                    errorCodeList.add(new ErrorCode("E0099", redeemView.getContext().getString(R.string.error_server_e0099)));
                    errorCodeList.add(new ErrorCode("E0100", redeemView.getContext().getString(R.string.error_server_e0100)));

                    responseFailure(TAG, MINT_TXN_AVAILABLE_REWARDS, response, "availableRewards", redeemView, errorCodeList);
                }
            }

            // No reply at all is reported through failure with code E0101 after the indicator is
            // cleared.
            @Override
            public void onFailure(Call<List<EpsReward>> call, Throwable e) {
                // Hide the progress indicator.
                redeemView.dismissProgressIndicator(12);

                failure(TAG, MINT_TXN_AVAILABLE_REWARDS, new ErrorCode("E0101", redeemView.getContext().getString(R.string.error_server_e0101)),
                        "availableRewards", redeemView, e);
            }
        });
    }

    @Override
    public void rewardCertificates() {
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        Call<List<EpsRewardCertificates>> call = blazinRewardsService.rewardCertificates(BlazinRewardsPreferences.profile_id);

        Mint.transactionStart(MINT_TXN_REDEEM_CERTS);

        call.enqueue(new Callback<List<EpsRewardCertificates>>() {
            @Override
            public void onResponse(Call<List<EpsRewardCertificates>> call, Response<List<EpsRewardCertificates>> response) {
                // Hide the progress indicator.
                redeemView.dismissProgressIndicator(12);

                // The certificate list goes to the view exactly as returned, with no filtering or
                // sorting.
                if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_CREATED) {
                    Mint.transactionStop(MINT_TXN_REDEEM_CERTS);

                    redeemView.rewardCertificates(response.body());
                } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    redeemView.showNoRewardCertificates();
                } else {
                    List<ErrorCode> errorCodeList = new ArrayList<ErrorCode>();

                    errorCodeList.add(new ErrorCode("E0081", redeemView.getContext().getString(R.string.error_server_e0081)));
                    errorCodeList.add(new ErrorCode("E0082", redeemView.getContext().getString(R.string.error_server_e0082)));
                    errorCodeList.add(new ErrorCode("E0083", redeemView.getContext().getString(R.string.error_server_e0083)));

                    responseFailure(TAG, MINT_TXN_REDEEM_CERTS, response, "rewardCertificates", redeemView, errorCodeList);
                }
            }

            @Override
            public void onFailure(Call<List<EpsRewardCertificates>> call, Throwable e) {
                // Hide the progress indicator.
                redeemView.dismissProgressIndicator(12);

                // Network failure uses code E0084; non-404 error statuses use E0081 to E0083 via
                // responseFailure.
                failure(TAG, MINT_TXN_REDEEM_CERTS, new ErrorCode("E0084", redeemView.getContext().getString(R.string.error_server_e0084)),
                        "rewardCertificates", redeemView, e);
            }
        });
    }

    /**
     * Returns true only when StartDate and EndDate are both present and the current instant lies
     * between them; a missing date on either side excludes the reward. For example, a start one
     * day ago and an end one day ahead gives true, while a start still in the future gives false.
     * Both values go through Utilities.formatUTCDateTime before Joda compares them with the clock.
     */
    private boolean withinDateRange(EpsReward epsReward) {
        boolean withinDateRange = false;

        if (epsReward.StartDate != null) {
            DateTime dateTimeStartDate = Utilities.formatUTCDateTime(epsReward.StartDate);

            if (epsReward.EndDate != null) {
                DateTime dateTimeEndDate = Utilities.formatUTCDateTime(epsReward.EndDate);

                // Both comparisons are strict, so a reward starting or ending at exactly this
                // instant is excluded.
                if (dateTimeStartDate.isBeforeNow() && dateTimeEndDate.isAfterNow()) {
                    withinDateRange = true;
                }
            }
        }

        return withinDateRange;
    }

}
