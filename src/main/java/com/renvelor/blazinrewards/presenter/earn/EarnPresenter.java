/*
 * Serves the opt-in offer screen with two server calls. activateOptInOffer registers the user for
 * an offer, and retrieveOffer loads an offer by system code and parses its JSON description and
 * terms the same way EarnDetailPresenter does. Activation sends an "OFFER_REGISTRATION"
 * ProcessActivity carrying the offer's SysOfferId and SysOfferCode, expects no body, and on 200 or
 * 201 hands the same EpsOffer back through offerActivated. HTTP error replies go to
 * BasePresenter's responseFailure with a list of app error codes, and transport failures go to
 * failure with a single code.
 */
package com.renvelor.blazinrewards.presenter.earn;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.ProcessActivity;
import com.renvelor.blazinrewards.model.activity.ProcessActivityOffer;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.model.offers.OfferDescription;
import com.renvelor.blazinrewards.model.offers.OfferTermsAndConditions;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.earn.OptInContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.splunk.mint.Mint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarnPresenter extends BasePresenter implements OptInContract.Presenter {

    /**
     * TAG identifies the log source
     */
    private final String TAG = EarnPresenter.class.getName();

    /**
     * MINT_TXN_RETRIEVE_OFFER identifies the name of the Mint transaction
     */
    private final String MINT_TXN_RETRIEVE_OFFER = "EarnDetail_RetrieveOffer";

    /**
     * Mint transaction name for activation. MINT_TXN_RETRIEVE_OFFER above holds the same string as
     * in EarnDetailPresenter, so retrievals from both screens are reported under one name.
     */
    private final String MINT_TXN_ACTIVATE_OPT_IN = "Earn_ActivateOptInOffer";

    /**
     * The opt-in view that receives every result of both calls; it is set once in the constructor
     * and also passed to BasePresenter.
     */
    private OptInContract.View optInView;

    public EarnPresenter(OptInContract.View view) {

        // Let BasePresenter set up
        super(view);

        optInView = view;
    }

    /**
     * This activity is built with the ProcessActivity constructor that takes a
     * ProcessActivityOffer, with no UUID. The call's response type is Void, so success is judged
     * by status code alone.
     */
    @Override
    public void activateOptInOffer(final EpsOffer epsOffer) {

        // Acquire REST service
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        // Build activity for server transaction
        ProcessActivity activity = new ProcessActivity(BlazinRewardsPreferences.profile_id, "OFFER_REGISTRATION",
                new ProcessActivityOffer(epsOffer.SysOfferId, epsOffer.SysOfferCode));

        // Initiate REST service
        Call<Void> call = blazinRewardsService.activateOptInOffer(BlazinRewardsPreferences.profile_id, activity);

        // Track transaction
        Mint.transactionStart(MINT_TXN_ACTIVATE_OPT_IN);

        // Execute REST service asynchronously
        call.enqueue(new Callback<Void>() {
            // Only 200 and 201 pass, because there is no body to inspect; any other code, for
            // example 204, is treated as an error.
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                if (null != optInView) {

                    // The same value 20 is passed in every branch of both callbacks.
                    optInView.dismissProgressIndicator(20);

                    // Check for success
                    if (response.code() == 200 || response.code() == 201) {

                        // The caller's own EpsOffer is passed back to the view, since the reply
                        // carries no body.
                        Mint.transactionStop(MINT_TXN_ACTIVATE_OPT_IN);

                        // Inform display controller of success
                        optInView.offerActivated(epsOffer);
                    } else {

                        // A fresh single-entry list holding E0105 and its localised message is
                        // passed to responseFailure for non-success statuses.
                        List<ErrorCode> errorCodes = new ArrayList<>();
                        errorCodes.add(new ErrorCode("E0105", optInView.getContext().getString(R.string.error_server_e0105)));

                        // Use base class failure method to manage common error handling
                        responseFailure(TAG, MINT_TXN_ACTIVATE_OPT_IN, response, "activateOptInOffer", optInView, errorCodes);
                    }
                }
                else {

                    optInView.dismissProgressIndicator(20);

                    // Check for success
                    if (response.code() == 200 || response.code() == 201) {

                        Mint.transactionStop(MINT_TXN_ACTIVATE_OPT_IN);

                        // Inform display controller of success
                        optInView.offerActivated(epsOffer);
                    } else {

                        List<ErrorCode> errorCodes = new ArrayList<>();
                        errorCodes.add(new ErrorCode("E0106", optInView.getContext().getString(R.string.error_server_e0106)));

                        // Use base class failure method to manage common error handling
                        responseFailure(TAG, MINT_TXN_ACTIVATE_OPT_IN, response, "activateOptInOffer", optInView, errorCodes);
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

                if (null != optInView) {

                    // A transport failure reports E0104, a different code from the E0105 used for
                    // HTTP error replies, so the two causes can be told apart.
                    optInView.dismissProgressIndicator(20);
                    // Use base class failure method to manage common error handling
                    failure(TAG, MINT_TXN_ACTIVATE_OPT_IN,
                            new ErrorCode("E0104",
                                    optInView.getContext().getString(R.string.error_server_e0104)),
                            "activateOptInOffer", optInView, t);
                }
                else {

                    optInView.dismissProgressIndicator(20);
                    // Use base class failure method to manage common error handling
                    failure(TAG, MINT_TXN_ACTIVATE_OPT_IN,
                            new ErrorCode("E0105",
                                    optInView.getContext().getString(R.string.error_server_e0105)),
                            "activateOptInOffer", optInView, t);
                }
            }
        });
    }

    /**
     * Runs the same fetch, match and parse flow as EarnDetailPresenter.retrieveOffer, but sends
     * results and messages to the opt-in view.
     */
    @Override
    public void retrieveOffer(final String sysOfferCode) {

        // Acquire REST service
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        // Initiate REST service
        Call<List<EpsOffer>> call = blazinRewardsService.profileProgramOfferByCode(BlazinRewardsPreferences.profile_id, sysOfferCode);

        // Track transaction
        Mint.transactionStart(MINT_TXN_RETRIEVE_OFFER);

        // Execute REST service asynchronously
        call.enqueue(new Callback<List<EpsOffer>>() {

            @Override
            public void onResponse(Call<List<EpsOffer>> call, Response<List<EpsOffer>> response) {

                // Value 9 matches the one used in onFailure below and in EarnDetailPresenter.
                optInView.dismissProgressIndicator(9);

                // Check for success
                if (response.code() == 200 || response.code() == 201) {

                    // Stopped as soon as the status is 200 or 201, before the list is searched, so
                    // a missing offer still counts as a successful transaction.
                    Mint.transactionStop(MINT_TXN_RETRIEVE_OFFER);

                    // Find the offer matching the requested code
                    EpsOffer offer = null;
                    // The first exact match wins; an empty list or no match leads to the "Offer
                    // not found" message below.
                    for (EpsOffer epsOffer:response.body()) {

                        if (sysOfferCode.equals(epsOffer.SysOfferCode)) {

                            offer = epsOffer;
                            break;
                        }
                    }

                    if (null != offer) {

                        Gson gson = new Gson();

                        // Parse SysOfferDesc object and add to EpsOffer for use
                        TypeAdapter<OfferDescription> offerDescriptionAdapter = gson.getAdapter(OfferDescription.class);
                        try {

                            // SysOfferDesc is JSON text, and the parsed OfferDescription is
                            // attached to the same offer object that the view will receive.
                            OfferDescription offerDescription = offerDescriptionAdapter.fromJson(offer.SysOfferDesc);
                            offer.setOfferDescription(offerDescription);
                        }
                        catch (IOException e) {

                            // Only printed: the terms parse still runs and the offer is still
                            // displayed.
                            e.printStackTrace();
                        }

                        // Parse SysOfferTermsAndConditions object and add to EpsOffer for use
                        TypeAdapter<OfferTermsAndConditions> offerTAndCAdapter = gson.getAdapter(OfferTermsAndConditions.class);
                        try {

                            OfferTermsAndConditions offerTAndC = offerTAndCAdapter.fromJson(offer.SysOfferTermsAndConditions);
                            offer.setOfferTermsAndConditions(offerTAndC);
                        }
                        catch (IOException e) {

                            // A failed terms parse likewise leaves the offer displayable without
                            // parsed terms.
                            e.printStackTrace();
                        }

                        optInView.displayOffer(offer);
                    }
                    else {

                        // Shown as a literal string, not a localised resource.
                        optInView.showMessage("Offer not found");
                    }
                } else {

                    // Use base class failure method to manage common error handling
                    responseFailure(TAG, MINT_TXN_RETRIEVE_OFFER, response, "retrieveOffer", optInView);
                }
            }

            @Override
            public void onFailure(Call<List<EpsOffer>> call, Throwable t) {

                // Dismissed with the same value as in onResponse; the failure overload used here
                // takes no view or ErrorCode.
                optInView.dismissProgressIndicator(9);

                // Use base class failure method to manage common error handling
                failure(TAG, MINT_TXN_RETRIEVE_OFFER, "retrieveOffer", t);
            }
        });
    }
}
