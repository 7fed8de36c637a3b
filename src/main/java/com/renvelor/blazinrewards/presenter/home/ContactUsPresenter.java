/*
 * Sends a support message built from the user's stored profile plus the typed subject and
 * description, then reports the outcome to the contact view. submitMessage reads the access token
 * and profile fields from static BlazinRewardsPreferences fields, so those must be set before it
 * is called. A Mint transaction starts before the call is enqueued. Both callbacks first dismiss
 * the progress indicator; a 200 or 201 stops the transaction and tells the view the message was
 * sent. Any other status hands three candidate error codes to the inherited responseFailure, and a
 * transport failure goes to failure with E0078.
 */
package com.renvelor.blazinrewards.presenter.home;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.contact.SubmitContactUsMessage;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.home.ContactUsContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.google.gson.Gson;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsPresenter extends BasePresenter implements ContactUsContract.Presenter{

    private ContactUsContract.View contactUsView;
    private final String TAG = ContactUsPresenter.class.getName();
    private final String MINT_TXN_SUBMIT_MESSAGE = "ContactUs_SubmitMessage";

    public ContactUsPresenter(ContactUsContract.View view) {
        super(view);
        this.contactUsView = view;
    }

    @Override
    public void submitMessage(String txtDescription, String txtSubject) {
        // Uses the token-authorized factory, unlike enrollment, which uses basic authorization
        // because no token exists yet.
        BlazinRewardsService service = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        // Contact fields come from the stored profile rather than from the form; only the
        // description and subject are user input here.
        SubmitContactUsMessage submitContactUsMessage =
                new SubmitContactUsMessage(BlazinRewardsPreferences.profile_id,
                        BlazinRewardsPreferences.first_name,
                        BlazinRewardsPreferences.last_name,
                        BlazinRewardsPreferences.email_address,
                        BlazinRewardsPreferences.phone_number,
                        txtDescription,
                        txtSubject);

        Gson gson = new Gson();
        String json = gson.toJson(submitContactUsMessage);

        Mint.transactionStart(MINT_TXN_SUBMIT_MESSAGE);
        // The profile id is sent twice, as the separate call argument and inside the message body.
        Call<Void> call = service.submitContactUsMessage(BlazinRewardsPreferences.profile_id, submitContactUsMessage);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Dismissed before the status check so the indicator closes whether the message
                // was accepted or not.
                contactUsView.dismissProgressIndicator(11);

                //check for 200 response (OK) or 201 (created)
                if (response.code() == 200 || response.code() == 201) {
                    Mint.transactionStop(MINT_TXN_SUBMIT_MESSAGE);
                    contactUsView.messageSent();
                } else {
                    // The list is built fresh on each failed response; which of E0075, E0076 or
                    // E0077 reaches the user is left to responseFailure, which also receives the
                    // response.
                    List<ErrorCode> errorCodes = new ArrayList<>();
                    errorCodes.add(new ErrorCode("E0075", contactUsView.getContext().getString(R.string.error_server_e0075)));
                    errorCodes.add(new ErrorCode("E0076", contactUsView.getContext().getString(R.string.error_server_e0076)));
                    errorCodes.add(new ErrorCode("E0077", contactUsView.getContext().getString(R.string.error_server_e0077)));

                    responseFailure(TAG, MINT_TXN_SUBMIT_MESSAGE, response, "submitMessage", contactUsView, errorCodes);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable e) {
                contactUsView.dismissProgressIndicator(11);
                // Covers cases with no HTTP response, such as no network; the inherited failure
                // handler receives the transaction name so it can close it.
                failure(TAG, MINT_TXN_SUBMIT_MESSAGE, new ErrorCode("E0078", contactUsView.getContext().getString(R.string.error_server_e0078)), "submitMessage", contactUsView, e);
            }
        });
    }
}
