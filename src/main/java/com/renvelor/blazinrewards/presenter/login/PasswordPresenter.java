/*
 * Requests a forgotten-password reset for an email address and reports the outcome to the password
 * view. resetPassword builds a basic-authorised service, sends the address wrapped in
 * ForgotPassword asynchronously, and times the request as a Mint transaction. The Retrofit
 * callback closes the progress indicator first, then either tells the view the reset went through
 * or hands an error code to the inherited failure handling.
 */
package com.renvelor.blazinrewards.presenter.login;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.enrollment.ForgotPassword;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.service.HttpHeaderConstants;
import com.renvelor.blazinrewards.ui.login.PasswordContract;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordPresenter extends BasePresenter implements PasswordContract.Presenter {

    private final String TAG = PasswordPresenter.class.getName();
    /**
     * Transaction name used by start, stop and cancel; ResetPasswordPresenter uses the same
     * literal, so both flows are reported under one transaction name.
     */
    private final String MINT_TXN_PASSWORD_RESET = "Login_PasswordReset";
    private PasswordContract.View passwordView;

    public PasswordPresenter(PasswordContract.View view) {
        super(view);
        passwordView = view;
    }

    @Override
    public void resetPassword(String emailAddress) {
        BlazinRewardsService blazinRewardsService = BlazinRewardsService.Factory.createBasic(HttpHeaderConstants.PROFILE_AUTHORIZATION_VALUE, true);
        Call<Void> resetPasswordCall = blazinRewardsService.resetPassword(new ForgotPassword(emailAddress));

        Mint.transactionStart(MINT_TXN_PASSWORD_RESET);

        resetPasswordCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                passwordView.dismissProgressIndicator(17);
                // 200, 201 and 204 all count as success, since the call returns no body (Void);
                // any other status, such as 400 or 500, takes the error branch and reports code
                // E0051.
                if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                    Mint.transactionStop(MINT_TXN_PASSWORD_RESET);
                    passwordView.resetPassword();
                } else {
                    Mint.transactionCancel(MINT_TXN_PASSWORD_RESET, Integer.toString(response.code()));

                    List<ErrorCode> errorCodes =  new ArrayList<ErrorCode>();
                    errorCodes.add(new ErrorCode("E0051", passwordView.getContext().getString(R.string.error_server_e0051)));
                    failure(MINT_TXN_PASSWORD_RESET, errorCodes, passwordView);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                passwordView.dismissProgressIndicator(17);
                failure(TAG, MINT_TXN_PASSWORD_RESET, new ErrorCode("E0054", passwordView.getContext().getString(R.string.error_server_e0054)), "resetPassword", passwordView, t);
            }
        });
    }
}
