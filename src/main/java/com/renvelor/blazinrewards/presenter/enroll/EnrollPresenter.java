/*
 * Sends a new member's enrollment details to the server asynchronously and routes the outcome to
 * the enrollment view. enroll builds a basic-auth service, starts a Mint transaction and enqueues
 * the addProfile call. The callback first dismisses the progress indicator. A 200 or 201 stops the
 * transaction, saves the returned profile through the inherited preferences helper and passes it
 * to the view. Other statuses cancel the transaction: a 400 maps to an email-in-use screen, the
 * server's own message, or E0071/E0072, any other status to E0073, and a transport failure to
 * E0074.
 */
package com.renvelor.blazinrewards.presenter.enroll;

import android.util.Log;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.ServerError;
import com.renvelor.blazinrewards.model.enrollment.EpsEnrollmentInformation;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.service.HttpHeaderConstants;
import com.renvelor.blazinrewards.ui.enroll.EnrollContract;
import com.splunk.mint.Mint;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnrollPresenter extends BasePresenter implements EnrollContract.Presenter {
    private EnrollContract.View enrollView;
    private final String TAG = EnrollPresenter.class.getName();
    private final String MINT_TXN_ADD_PROFILE = "Enroll_AddProfile";
    /**
     * Compared against the server error's error number, not its message, so a 400 whose error
     * number equals this text shows the email-in-use screen instead of a text message.
     */
    private final String ERROR_EMAIL_ID_IN_USE = "Email Id already Registered";

    public EnrollPresenter(EnrollContract.View view) {
        super(view);
        this.enrollView = view;
    }

    @Override
    public void enroll(EpsEnrollmentInformation epsEnrollmentInformation) {
        //Service call that sends the profile info server side
        BlazinRewardsService enrollService = BlazinRewardsService.Factory.createBasic(HttpHeaderConstants.PROFILE_AUTHORIZATION_VALUE, true);
        Call<EpsEnrollmentInformation> call = enrollService.addProfile(epsEnrollmentInformation);

        // Started before enqueue so that whichever callback runs later can stop, cancel or fail
        // this same named transaction.
        Mint.transactionStart(MINT_TXN_ADD_PROFILE);
        call.enqueue(new Callback<EpsEnrollmentInformation>() {
            @Override
            public void onResponse(Call<EpsEnrollmentInformation> call, Response<EpsEnrollmentInformation> response) {
                // Runs before any branching, so the indicator closes on every HTTP status, not
                // only on success.
                enrollView.dismissProgressIndicator(18);
                //check for 200 response (OK) or 201 (created)
                if (response.code() == 201 || response.code() == 200) {
                    Mint.transactionStop(MINT_TXN_ADD_PROFILE);
                    // Persisted before the view is notified, so the stored copy already exists
                    // when createEnrollmentSuccess runs.
                    saveEpsEnrollmentInformationToPreferences(response.body());
                    enrollView.createEnrollmentSuccess(response.body());
                } else {
                    Mint.transactionCancel(MINT_TXN_ADD_PROFILE, Integer.toString(response.code()));
                    // Parsed for every failed status but only used on 400; a null result is
                    // handled below as E0072.
                    ServerError serverError = getServerError(response);
                    if (response.code() == 400) {
                        // There was an error adding the profile.
                        if (serverError != null) {
                            // The constant is the receiver, so a null error number simply compares
                            // false and falls through to the message checks.
                            if (ERROR_EMAIL_ID_IN_USE.equals(serverError.getErrorNumber())) {
                                enrollView.showEmailInUseError();
                            } else if (serverError.getMessage() != null && serverError.getMessage().length() > 0) {
                                // A non-empty server message is shown verbatim with the E0071 code
                                // appended; a null or empty message falls back to the stored E0071
                                // string.
                                enrollView.showErrorMessage(serverError.getMessage() + " (E0071)");
                            } else {
                                enrollView.showErrorMessage(enrollView.getContext().getString(R.string.error_server_e0071));
                            }
                        } else {
                            enrollView.showErrorMessage(enrollView.getContext().getString(R.string.error_server_e0072));
                            postEventToMint(TAG, "E0072 - Enroll_AddProfile",response);
                        }
                    } else {
                        // Any non-2xx status other than 400, for example 500, lands here and is
                        // both reported to Mint and logged with its code.
                        enrollView.showErrorMessage(enrollView.getContext().getString(R.string.error_server_e0073));
                        postEventToMint(TAG, "E0073 - Enroll_AddProfile",response);
                        Log.e(TAG, "Error, checkIn response code: [" + response.code() + "]");
                    }
                }
            }

            @Override
            public void onFailure(Call<EpsEnrollmentInformation> call, Throwable e) {
                enrollView.dismissProgressIndicator(18);
                // Reached when no HTTP response arrived at all; cancelling and reporting are left
                // to the inherited failure handler with code E0074.
                failure(TAG, MINT_TXN_ADD_PROFILE, new ErrorCode("E0074", enrollView.getContext().getString(R.string.error_server_e0074)), "enroll", enrollView, e);
            }
        });
    }
}
