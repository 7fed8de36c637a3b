/*
 * Shows one reward's details and runs its redemption. The reward comes in either as a serialized
 * EpsReward under "REWARD", drawn at once and then also requested by code from the presenter, or
 * as a "REWARD_CODE" string that is only requested by code, with the screen filled later through
 * displayFullReward. Tapping redeem disables the button, then either opens the shipping-info
 * screen for result with request code 2 or asks the presenter to redeem straight away. The
 * rewardRedeemed callback stores the new balance and moves on to a dialog or a certificate screen.
 * A static Bundle written in onPause carries the reward across recreation while the shipping
 * screen is open.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificateDetail;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.model.rewards.EpsRewardPointBalance;
import com.renvelor.blazinrewards.model.rewards.RedeemRewardJsonExternalData;
import com.renvelor.blazinrewards.presenter.redeem.RewardsDetailPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.renvelor.blazinrewards.util.analytics.ApptentiveUtil;
import com.squareup.picasso.Picasso;

/**
 * Redeem Rewards Detail activity
 */
public class RedeemRewardDetailsActivity extends BaseActivity implements RewardsDetailContract.View {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.progress_bar)ProgressBar progressBar;
    /**
     * Optional binding: the layout may lack this header, so every use below checks it for null.
     */
    @Nullable @BindView(R.id.redeem_header_layout) RedeemHeader redeemHeader;
    @BindView(R.id.reward_details_image) ImageView certificateProductImage;
    @BindView(R.id.reward_limited_quantity_label)TextView ltqLabel;
    @BindView(R.id.reward_details_title)TextView titleView;
    @BindView(R.id.reward_congrats) TextView rewardCongrats;
    @BindView(R.id.reward_congrats_checkmark)ImageView rewardCongratsCheckmark;
    @BindView(R.id.reward_points)TextView rewardPointsView;
    @BindView(R.id.reward_details_description)TextView descriptionView;
    @BindView(R.id.redeem_button_layout)RelativeLayout redeemButtonLayout;
    @BindView(R.id.redeem_button)TextView redeemButtonLabel;
    private RewardsDetailContract.Presenter rewardsDetailPresenter;

    /**
     * Reward on screen; null until it comes from the intent, displayFullReward or the restored
     * Bundle, and redeemButtonTap does nothing while it is null.
     */
    private EpsReward epsReward;
    /**
     * Gate read by redeemButtonTap; cleared by disableRedeemButton and set again by
     * enableRedeemButton.
     */
    private boolean redeemable = true;
    private boolean redeemDeepLink = false; // Deep-linked rewards skip the eligibility check

    private boolean shippingInfoClicked =false; // set while the shipping information screen is open
    /**
     * Static so it outlives this instance; onPause writes into it and onCreate reads it only when
     * the intent carries neither "REWARD" nor "REWARD_CODE".
     */
    private static Bundle mInternalSavedInstanceState;
    private final static String ENTER_SHIPPING_INFO = "enter_shipping_info";

    //----------------------------------------------------------------------------------------------
    // ACTIVITY LIFE CYCLE
    //----------------------------------------------------------------------------------------------

    private void disableRedeemButton() {
        // Clearing redeemable is what makes later taps no-ops, not the grey styling.
        redeemButtonLayout.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
        redeemButtonLabel.setTextColor(getResources().getColor(R.color.brand_grey));
        redeemable = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_reward_details);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rewardsDetailPresenter = new RewardsDetailPresenter(this);



        // Shows the cached points balance before any reward data arrives.
        if(redeemHeader != null) {
            redeemHeader.bind(BlazinRewardsPreferences.points_balance);
        }

        epsReward = (EpsReward) getIntent().getSerializableExtra("REWARD");

        // Full reward passed in: draw it now, request it by code (second argument 1), and judge
        // eligibility against the cached balance.
        if (epsReward != null) {
            setBaseRewardAttributes();
            getPresenter().rewardByCode(epsReward.RewardCode, 1);
            setRewardEligibility();
        } else {
            String rewardCode = getIntent().getStringExtra("REWARD_CODE");

            if (rewardCode != null) {
                // Makes displayFullReward enable the button instead of running
                // setRewardEligibility once the reward arrives.
                redeemDeepLink = true;
                getPresenter().rewardByCode(rewardCode, 0);
            } else if ( mInternalSavedInstanceState != null ) {  // restore saved instance state if exists
                // Restores only when the flag says the instance was left while the shipping screen
                // was open.
                if ( mInternalSavedInstanceState.getBoolean(ENTER_SHIPPING_INFO) ) {
                    restoreInstanceState(mInternalSavedInstanceState);
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Created once and then overwritten on every pause.
        if ( null == mInternalSavedInstanceState )
            mInternalSavedInstanceState = new Bundle();
        saveInstanceState(mInternalSavedInstanceState);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {

        shippingInfoClicked = false;
        // Clears the flag in both places so a later recreation does not restore the same reward
        // again.
        savedInstanceState.putBoolean(ENTER_SHIPPING_INFO, false);

        if ( savedInstanceState.getSerializable("REWARD") != null )
            displayFullReward((EpsReward)savedInstanceState.getSerializable("REWARD"));

    }


    private void saveInstanceState(Bundle savedInstanceState) {

        // The flag is only ever written true here; restoreInstanceState and onActivityResult are
        // what reset it to false.
        savedInstanceState.putSerializable("REWARD",epsReward);

        if ( shippingInfoClicked ) {
            savedInstanceState.putBoolean(ENTER_SHIPPING_INFO,true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (epsReward != null)
            AnalyticsUtil.pushOpenScreenEvent(this, "reward_details", epsReward.Title);
        else
            AnalyticsUtil.pushOpenScreenEvent(this, "reward_details");

    }

    //----------------------------------------------------------------------------------------------
    // UI CALLBACKS
    //----------------------------------------------------------------------------------------------
    @OnClick(R.id.redeem_button_layout)
    public void redeemButtonTap() {
        // Disabling before any work starts means a second tap cannot start a second redemption
        // while the first is running.
        if (redeemable && epsReward != null) {
            progressBar.setVisibility(View.VISIBLE);
            disableRedeemButton();

            if(epsReward.ShippingInfoRequired){
                //Launch shipping information activity
                shippingInfoClicked = true;
                Intent intent = new Intent(this, EnterShippingInformationActivity.class);
                // Request code 2 is the case handled in onActivityResult.
                startActivityForResult(intent, 2);

            } else {
                // Null shipping info because this reward needs none.
                getPresenter().redeemReward(epsReward, null);
            }

        }
    }


    //----------------------------------------------------------------------------------------------
    // RewardsDetailContract.View Implementation
    //----------------------------------------------------------------------------------------------
    @Override
    public void setPresenter(RewardsDetailContract.Presenter presenter) {
        this.rewardsDetailPresenter = presenter;
    }

    @Override
    public RewardsDetailContract.Presenter getPresenter() {
        return rewardsDetailPresenter;
    }

    @Override
    public void refreshScreenData() {
    }

    @Override
    public void dismissProgressIndicator(int messageCode) {
        // The message code is ignored; only the spinner is hidden.
        progressBar.setVisibility(View.GONE);
    }

    private void setBaseRewardAttributes(){
        // Set Image, name, point value
        Picasso.with(this).load(epsReward.FullImageName).placeholder(R.drawable.default_logo).into(certificateProductImage);
        titleView.setText(epsReward.Title.toUpperCase());
        rewardPointsView.setText(Utilities.formatPoints(epsReward.FixedPoints.intValue()));
        // Shipping rewards get the request-item label and keep the label bound as ltqLabel; all
        // others hide that label.
        if(epsReward.ShippingInfoRequired){
            redeemButtonLabel.setText(getContext().getResources().getString(R.string.reward_ltq_request_item));
        }else{
            ltqLabel.setVisibility(View.GONE);
        }
    }

    private void setRewardEligibility(){
        // Sold-out test comes first: with original quantity 50 and 50 redeemed, the reward shows
        // sold out even if points suffice. Otherwise, a cost of 1200 against a cached balance of
        // 900 formats the ineligible message with 300. In both cases the button is disabled; if
        // neither holds, the button is left unchanged.
        if (epsReward.ShippingInfoRequired && (epsReward.getJsonExternalData().getOriginalQuantity() <= epsReward.getJsonExternalData().getQuantityRedeemed())) {
            rewardCongrats.setText(getResources().getString(R.string.redeem_sold_out));
            rewardCongratsCheckmark.setImageResource(R.drawable.ic_x_red);
            disableRedeemButton();
        } else if (epsReward.FixedPoints.intValue() > BlazinRewardsPreferences.points_balance) {
            rewardCongrats.setText(String.format(getResources().getString(R.string.redeem_ineligible), Integer.valueOf(epsReward.FixedPoints.intValue() - BlazinRewardsPreferences.points_balance)));
            rewardCongratsCheckmark.setImageResource(R.drawable.ic_x_gray);
            disableRedeemButton();
        }
    }

    @Override
    public void reward(EpsReward reward) {
        // Shipping rewards get the disclaimer appended after a blank line.
        if (reward.ShippingInfoRequired) {
            String ltqDisclaimer = getResources().getString(R.string.limited_time_reward_detail_disclaimer);
            String description = reward.Description + "\n\n" + ltqDisclaimer;
            descriptionView.setText(description);
        } else {
            descriptionView.setText(reward.Description);
        }
    }

    @Override
    public void displayFullReward(EpsReward epsReward) {
        this.epsReward = epsReward;
        setBaseRewardAttributes();
        reward(epsReward);
        // Deep-linked rewards are made redeemable without the balance or sold-out checks.
        if(redeemDeepLink) {
            enableRedeemButton();
        }else{
            setRewardEligibility();
        }
    }

    private void enableRedeemButton() {
        redeemButtonLayout.setBackgroundResource(R.drawable.rounded_button_noborder);
        redeemButtonLabel.setTextColor(getResources().getColor(R.color.black));
        redeemable = true;
    }

    @Override
    public void rewardRedeemed(EpsRewardPointBalance balance, EpsReward reward) {
        progressBar.setVisibility(View.GONE);

        if (reward != null) {
            AnalyticsUtil.pushRewardEvent(this, "redeem_reward", reward.RewardCode, reward.Title);
        }
        // This event is skipped on tablets.
        if (!isTablet) {
            ApptentiveUtil.pushEvent(this, "redeem");
        }

        // Update local points of balance if they were not in the response
        if (balance.RemainingPointBalance == null || balance.RemainingPointBalance <= 0) {
            BlazinRewardsPreferences.setInt("points_balance", 0);
        } else {
            BlazinRewardsPreferences.setInt("points_balance", balance.RemainingPointBalance.intValue());
        }

        // Update Points Balance on Points Header
        updatePointsBalance();

        // Reward code "96" ends in a dialog rather than a certificate screen, shown only while the
        // activity is active.
        if("96".equals(reward.RewardCode)){
            String message = String.format(getResources().getString(R.string.successful_reward_redeem_cod), reward.Title);
            if(this != null && isActive) {
                showSuccessModal(message);
            }
        }else if(reward.ShippingInfoRequired) {
            //Launch Certificate Detail Activity with redeem data
            Intent intent = new Intent(this, LTQCertificateActivity.class);
            // Shipping rewards hand the whole reward to the certificate screen.
            intent.putExtra("REWARD", reward);
            startActivity(intent);
        } else {
            //Launch Certificate Detail Activity with redeem data
            EpsRewardCertificates certificate = new EpsRewardCertificates();
            // Builds a certificate locally from the reward, with the image URL packed into its
            // JSON data and the expiration taken from Utilities.getFutureCalculatedDate(89).
            certificate.RewardCode = reward.RewardCode;
            certificate.Title = reward.Title;

            EpsRewardCertificateDetail dataObj = new EpsRewardCertificateDetail();
            dataObj.setImageUrl(reward.FullImageName);
            certificate.ExpirationDate = Utilities.getFutureCalculatedDate(89);
            certificate.JsonExternalData = Utilities.convertObjectToString(dataObj);

            Intent intent = new Intent(this, MyRewardsDetailActivity.class);
            intent.putExtra("REWARD_CERTIFICATE", certificate);
            // Tells the detail screen the certificate was just redeemed.
            intent.putExtra("REWARD_JUST_REDEEMED_CERTIFICATE", true);
            startActivity(intent);
        }
    }

    private void showSuccessModal(String message) {
        new MaterialDialog.Builder(this)
                .title(R.string.congrats_alt)
                .content(message)
                .positiveText(R.string.ok)
                .positiveColorRes(R.color.light_blue)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Pressing OK returns to the categories screen and finishes this one.
                        Intent intent = new Intent(RedeemRewardDetailsActivity.this, RewardsCategoriesActivity.class);
                        // If the categories activity is already in the task, the activities above
                        // it are removed instead of a new copy being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }).build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            // Result of the shipping screen opened by redeemButtonTap; both OK and cancel clear
            // the saved flag so recreation will not restore.
            case (2): {
                if (resultCode == Activity.RESULT_OK) {
                    mInternalSavedInstanceState.putBoolean(ENTER_SHIPPING_INFO, false);
                    // Redeems with the shipping details returned under "SHIPPING_INFO".
                    RedeemRewardJsonExternalData shippingInfo = (RedeemRewardJsonExternalData) data.getSerializableExtra("SHIPPING_INFO");

                    getPresenter().redeemReward(epsReward, shippingInfo);

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    mInternalSavedInstanceState.putBoolean(ENTER_SHIPPING_INFO, false);
                    dismissProgressIndicator(0);
                    // On cancel the tap is undone: spinner hidden and button usable again.
                    enableRedeemButton();
                }
                break;
            }
        }
    }


    @Override
    public void updatePointsBalance() {
        if (redeemHeader != null) {
            // Re-reads the cached balance, which rewardRedeemed has just updated.
            redeemHeader.bind(BlazinRewardsPreferences.points_balance);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

}
