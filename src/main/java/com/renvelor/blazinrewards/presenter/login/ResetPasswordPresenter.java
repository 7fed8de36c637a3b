/*
 * Sets a new password for a user who signed in with temporary credentials, and reports the result
 * to the reset-password view. resetPassword authorises the service with the user's own access
 * token and packs username, temporary credentials, new password and profile id into a
 * ResetPassword body. It then sends that body asynchronously as a changePassword call timed by a
 * Mint transaction. The callback closes the progress indicator, then shows either success or an
 * error message built from the server's error body.
 */
package com.renvelor.blazinrewards.presenter.login;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.ServerError;
import com.renvelor.blazinrewards.model.enrollment.ResetPassword;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.login.ResetPasswordContract;
import com.splunk.mint.Mint;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordPresenter extends BasePresenter implements ResetPasswordContract.Presenter {

    private final String TAG = ResetPasswordPresenter.class.getName();
    private final String MINT_TXN_PASSWORD_RESET = "Login_PasswordReset";
    private ResetPasswordContract.View resetPasswordView;

    public ResetPasswordPresenter(ResetPasswordContract.View view) {
        super(view);
        resetPasswordView = view;
    }

    @Override
    public void resetPassword(EpsUserDetails epsUserDetails, String newPassword) {
        // epsUserDetails is dereferenced at once, so it must be non-null; its access token, not
        // the token kept in preferences, authorises this request.
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.create(epsUserDetails.accessToken);
        ResetPassword resetPassword = new ResetPassword(epsUserDetails.getUsername(), epsUserDetails.getTemporaryCredentials(), newPassword, epsUserDetails.getProfileId());
        Call<Void> resetPasswordCall = blazinRewardsService.changePassword(epsUserDetails.getProfileId(), epsUserDetails.getUsername(), resetPassword);

        Mint.transactionStart(MINT_TXN_PASSWORD_RESET);
        resetPasswordCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                resetPasswordView.dismissProgressIndicator(17);
                if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                    Mint.transactionStop(MINT_TXN_PASSWORD_RESET);
                    resetPasswordView.resetPasswordSuccess();
                } else {
                    // The status code becomes the cancel reason, so for example a 401 is recorded
                    // as "401".
                    Mint.transactionCancel(MINT_TXN_PASSWORD_RESET, Integer.toString(response.code()));

                    ServerError serverError = getServerError(response);

                    if (serverError != null) {
                        // A non-empty server message is shown with the E0125 suffix, e.g.
                        // "Password too weak (E0125)"; a null or empty message falls back to the
                        // generic E0125 string.
                        if (serverError.getMessage() != null && serverError.getMessage().length() > 0) {
                            resetPasswordView.showErrorMessage(serverError.getMessage() + " (E0125)");
                        } else {
                            resetPasswordView.showErrorMessage(resetPasswordView.getContext().getString(R.string.error_server_e0125));
                        }
                    } else {
                        // Only when no server error could be read from the response is the
                        // response also posted to Mint, tagged with the E0125 prefix.
                        resetPasswordView.showErrorMessage(resetPasswordView.getContext().getString(R.string.error_server_e0125));
                        postEventToMint(TAG, "E0125 - " + MINT_TXN_PASSWORD_RESET, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                resetPasswordView.dismissProgressIndicator(17);
                failure(TAG, MINT_TXN_PASSWORD_RESET, new ErrorCode("E0126", resetPasswordView.getContext().getString(R.string.error_server_e0126)), "resetPassword", resetPasswordView, t);
            }
        });
    }
}
