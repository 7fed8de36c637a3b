/*
 * Shows the full details of one opt-in offer and lets the user activate it through an
 * OptInContract presenter. onCreate takes the offer from the "OPT_IN_OFFER" extra or, if that is
 * absent, asks the presenter to fetch it by "OFFER_CODE". The presenter answers through
 * displayOffer, offerActivated, showMessage and dismissProgressIndicator. The progress bar is
 * shown before each presenter request and hidden by those callbacks. optInOfferAvailable gates
 * activation and is cleared once the offer proves already activated or any message is shown.
 */
package com.renvelor.blazinrewards.ui.earn;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.presenter.earn.EarnPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.redeem.RedeemActivity;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;

public class OptInOfferDetailActivity extends BaseActivity implements OptInContract.View {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.optin_desc_title) TextView offerTitleText;
    @BindView(R.id.optin_desc_details) TextView offerDescText;
    @BindView(R.id.activate_button) TextView activateButton;
    @BindView(R.id.optin_disclaimer) TextView offerDisclaimer;

    private OptInContract.Presenter earnPresenter;
    private EpsOffer offer;
    /**
     * Cleared by populateOffer for an offer already opted into and by every showMessage call;
     * nothing sets it back to true.
     */
    private boolean optInOfferAvailable = true;
    /**
     * Set in offerActivated and read by the dialog's OK handler to decide whether to open the
     * redeem screen.
     */
    private boolean optInOfferProduct = false; // Award for an Optin was a product not points

    @OnClick(R.id.activate_ripple)
    public void activateDealTap() {
        // When activation is still allowed, the spinner is shown and the presenter reports back
        // through this view's callbacks.
        if (optInOfferAvailable) {
            progressBar.setVisibility(View.VISIBLE);
            getPresenter().activateOptInOffer(offer);
        }
    }

    @Override
    public void refreshScreenData() { }

    @Override
    public void dismissProgressIndicator(int requestType) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public OptInContract.Presenter getPresenter() {
        return earnPresenter;
    }

    @Override
    public void displayOffer(EpsOffer optInOffer) {
        progressBar.setVisibility(View.GONE);
        // Keeping the fetched offer here is what lets a later activate tap send it to the
        // presenter.
        this.offer = optInOffer;
        populateOffer(optInOffer);
    }

    @Override
    public void offerActivated(EpsOffer offer) {
        // fire event for data
        progressBar.setVisibility(View.GONE);
        AnalyticsUtil.pushOptInAwardEvent(OptInOfferDetailActivity.this, "opt_in_activate", offer.SysOfferCode, offer.SysOfferName);

        String message;
        // Zero points is read as a product award. For example, points 0 picks the plain redeemed
        // message and sets optInOfferProduct, while points 50 picks the points message and clears
        // it.
        if (offer.getJsonExternalData().getPoints() == 0) {
            message = String.format(getResources().getString(R.string.successful_optin_redeemed), offer.SysOfferName);
            optInOfferProduct = true;
        } else {
            message = String.format(getResources().getString(R.string.successful_optin_redeemed_points), offer.SysOfferName);
            optInOfferProduct = false;
        }

        // The dialog is shown only while BaseActivity's isActive flag is set; otherwise only the
        // analytics event remains.
        if (this != null && isActive) {
            new MaterialDialog.Builder(this)
                    .title(R.string.congrats_alt)
                    .content(message)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // This screen is closed first; for a product award the redeem screen
                            // is then started with REWARD_ROUTING set to true.
                            finish();
                            if (optInOfferProduct) {
                                Intent redeemIntent = new Intent(OptInOfferDetailActivity.this, RedeemActivity.class);
                                redeemIntent.putExtra("REWARD_ROUTING", true);
                                startActivity(redeemIntent);
                            }
                        }

                    })
                    .build()
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_opt_in_detail);
        ButterKnife.bind(this);

        // Add Toolbar back button
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must come before retrieveOffer below, since getPresenter() only returns the stored
        // field.
        setPresenter(new EarnPresenter(this));

        // If the caller passed the whole offer, no presenter request is needed; otherwise the
        // spinner stays until a presenter callback hides it.
        offer = (EpsOffer)getIntent().getSerializableExtra("OPT_IN_OFFER");
        if (offer != null) {
            populateOffer(offer);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            String offerCode = getIntent().getStringExtra("OFFER_CODE");
            getPresenter().retrieveOffer(offerCode);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Offer is still null here when onCreate had to request it and it has not yet arrived; the
        // event then carries no offer name.
        if (offer != null) {
            AnalyticsUtil.pushOpenScreenEvent(OptInOfferDetailActivity.this, "optin_details", offer.SysOfferName);
        } else {
            AnalyticsUtil.pushOpenScreenEvent(OptInOfferDetailActivity.this, "optin_details");
        }
    }

    /**
     * Views whose source object is null keep their layout text. A non-empty OptInDate disables
     * activation and greys the button, as the card does.
     */
    private void populateOffer(EpsOffer offer) {
        offerTitleText.setText(offer.SysOfferName);

        if (offer.getOfferDescription() != null) {
            offerDescText.setText(offer.getOfferDescription().getDetails());
        }

        if (offer.getOfferTermsAndConditions() != null) {
            offerDisclaimer.setText(offer.getOfferTermsAndConditions().getTermsConditions());
        }

        if (!TextUtils.isEmpty(offer.OptInDate)) {
            optInOfferAvailable = false;
            activateButton.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
            activateButton.setTextColor(getResources().getColor(R.color.brand_grey));
            activateButton.setText(getResources().getString(R.string.activated));
        }
    }

    @Override
    public void showMessage(String message) {

        // Any message, not only the not-found one, turns off further activation.
        optInOfferAvailable = false;

        // This exact text switches the screen to an error state with an indefinite snackbar whose
        // DISMISS action closes the activity; any other message goes to BaseActivity.
        if ("Offer not found".equals(message)) {
            offerTitleText.setText(getResources().getString(R.string.buffalo_wild_wings));
            offerDescText.setText(getResources().getString(R.string.bad_offer));
            activateButton.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
            activateButton.setTextColor(getResources().getColor(R.color.brand_grey));
            offerDisclaimer.setVisibility(View.GONE);

            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
                    .setAction("DISMISS", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OptInOfferDetailActivity.this.finish();
                        }
                    })
                    .setActionTextColor(getResources().getColor(R.color.accent));

            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundColor(getResources().getColor(R.color.snackbar_background));
            // Reaches into the Snackbar's own text view to make the text white and allow up to
            // three lines.
            TextView textView = (TextView)snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setMaxLines(3);

            snackbar.show();
        } else {
            super.showMessage(message);
        }
    }

    @Override
    public void setPresenter(OptInContract.Presenter presenter) {
        earnPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
