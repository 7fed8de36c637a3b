/*
 * Loads one offer for the detail screen. retrieveOffer asks the server for the profile's program
 * offers matching a system offer code and picks the first entry whose SysOfferCode equals that
 * code. It then turns that offer's description and terms fields from JSON text into
 * OfferDescription and OfferTermsAndConditions objects before handing the offer to the view.
 * Non-success replies go to BasePresenter's responseFailure helper and transport failures to its
 * failure helper.
 */
package com.renvelor.blazinrewards.presenter.earn;

import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.model.offers.OfferDescription;
import com.renvelor.blazinrewards.model.offers.OfferTermsAndConditions;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.earn.EarnDetailContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.splunk.mint.Mint;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarnDetailPresenter extends BasePresenter implements EarnDetailContract.Presenter {

    /**
     * TAG identifies the log source
     */
    private final String TAG = EarnDetailPresenter.class.getName();

    /**
     * MINT_TXN_RETRIEVE_OFFER identifies the name of the Mint transaction
     */
    private final String MINT_TXN_RETRIEVE_OFFER = "EarnDetail_RetrieveOffer";

    private EarnDetailContract.View earnDetailView;

    public EarnDetailPresenter(EarnDetailContract.View view) {

        // Let BasePresenter set up
        super(view);

        this.earnDetailView = view;
    }

    /**
     * The Mint transaction starts after the call is built and before it is enqueued, so its timing
     * covers the network round trip.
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

                // Dismissed on every HTTP reply; onFailure passes the same value 9.
                earnDetailView.dismissProgressIndicator(9);

                // Check for success
                if (response.code() == 200 || response.code() == 201) {

                    Mint.transactionStop(MINT_TXN_RETRIEVE_OFFER);

                    // Find the offer matching the requested code
                    EpsOffer offer = null;
                    // The reply is a list. The loop stops at the first exact, case-sensitive code
                    // match, so with duplicates only the earliest is used, and an empty list
                    // leaves offer null.
                    for (EpsOffer epsOffer:response.body()) {

                        if (sysOfferCode.equals(epsOffer.SysOfferCode)) {

                            offer = epsOffer;
                            break;
                        }
                    }

                    // With no match, the view shows the literal text "Offer not found", and the
                    // Mint transaction has already been stopped as a success.
                    if (null != offer) {

                        // A new Gson is built for each reply, and its adapters parse the offer's
                        // JSON text fields.
                        Gson gson = new Gson();

                        // Parse SysOfferDesc object and add to EpsOffer for use
                        TypeAdapter<OfferDescription> offerDescriptionAdapter = gson.getAdapter(OfferDescription.class);
                        try {

                            // SysOfferDesc holds JSON text; fromJson parses it into an
                            // OfferDescription, which is stored back on the same offer object.
                            OfferDescription offerDescription = offerDescriptionAdapter.fromJson(offer.SysOfferDesc);
                            offer.setOfferDescription(offerDescription);
                        }
                        catch (IOException e) {

                            // A parse failure is only printed. The terms are still parsed, and the
                            // offer is still displayed without a parsed description.
                            e.printStackTrace();
                        }

                        // Parse SysOfferTermsAndConditions object and add to EpsOffer for use
                        TypeAdapter<OfferTermsAndConditions> offerTAndCAdapter = gson.getAdapter(OfferTermsAndConditions.class);
                        try {

                            OfferTermsAndConditions offerTAndC = offerTAndCAdapter.fromJson(offer.SysOfferTermsAndConditions);
                            offer.setOfferTermsAndConditions(offerTAndC);
                        }
                        catch (IOException e) {

                            // The same handling applies: the offer is shown even if its terms
                            // could not be parsed.
                            e.printStackTrace();
                        }

                        // Both parse steps finish before display, so the view receives whichever
                        // parsed fields succeeded.
                        earnDetailView.displayOffer(offer);
                    }
                    else {

                        earnDetailView.showMessage("Offer not found");
                    }
                } else {

                    // Use base class failure method to manage common error handling
                    responseFailure(TAG, MINT_TXN_RETRIEVE_OFFER, response, "retrieveOffer", earnDetailView);
                }
            }

            @Override
            public void onFailure(Call<List<EpsOffer>> call, Throwable t) {

                // Transport failures dismiss the indicator and use the failure overload that takes
                // no view reference.
                earnDetailView.dismissProgressIndicator(9);

                // Use base class failure method to manage common error handling
                failure(TAG, MINT_TXN_RETRIEVE_OFFER, "retrieveOffer", t);
            }
        });
    }
}
