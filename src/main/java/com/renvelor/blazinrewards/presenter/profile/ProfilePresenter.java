/*
 * Loads and saves the signed-in user's profile through a Retrofit service built from the stored
 * access token and profile id, and reports results to whichever view kind the presenter was built
 * with. Each constructor fills exactly one view field, and the asynchronous callbacks choose their
 * target by null checks on those fields. profileInformation answers a profile or account view,
 * while saveProfile answers a profile or shipping-info view. A 200 or 201 response stores the
 * returned profile through saveEpsProfileToPreferences before the view is notified, and each
 * request is timed as a Mint transaction started just before it is queued.
 */
package com.renvelor.blazinrewards.presenter.profile;

import android.content.Context;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.ServerError;
import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.account.AccountContract;
import com.renvelor.blazinrewards.ui.profile.ProfileContract;
import com.renvelor.blazinrewards.ui.redeem.ShippingInfoContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.splunk.mint.Mint;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile Screen Presenter
 */

public class ProfilePresenter extends BasePresenter implements ProfileContract.Presenter, AccountContract.Presenter, ShippingInfoContract.Presenter {

    private final String TAG = ProfilePresenter.class.getName();
    private final String MINT_TXN_PROFILE_INFORMATION = "Profile_ProfileInformation";
    private final String MINT_TXN_PROFILE_UPDATE = "Profile_SaveProfile";
    /**
     * Server error code that, on a 400 response to profileInformation, means the session has
     * ended, so the session-expired screen is shown instead of an error message.
     */
    private final String ERROR_UNAUTHORIZED_ROLE = "UnauthorizedRole";

    /**
     * Exactly one of these three is non-null, set by whichever constructor ran; the others stay
     * null for the presenter's lifetime, which is what the callbacks' null checks rely on.
     */
    private ProfileContract.View profileView;
    private AccountContract.View accountView;
    private ShippingInfoContract.View shippingInfoView;

    public ProfilePresenter(ProfileContract.View view) {
        super(view);
        profileView = view;
    }

    public ProfilePresenter(AccountContract.View view) {
        super(view);
        accountView = view;
    }

    public ProfilePresenter(ShippingInfoContract.View view) {
        super(view);
        shippingInfoView = view;
    }

    /**
     * Fetches the profile for BlazinRewardsPreferences.profile_id without blocking; Retrofit runs
     * the callback later. Every branch prefers profileView and falls back to accountView.
     */
    public void profileInformation() {

        Call<EpsProfile> call = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token).profile(BlazinRewardsPreferences.profile_id);

        Mint.transactionStart(MINT_TXN_PROFILE_INFORMATION);

        call.enqueue(new Callback<EpsProfile>() {
            @Override
            public void onResponse(Call<EpsProfile> call, Response<EpsProfile> response) {

                // The progress indicator is dismissed first, before the status is examined, so it
                // goes away on success and on every error branch alike.
                if (profileView != null) {
                    profileView.dismissProgressIndicator(14);
                } else {
                    accountView.dismissProgressIndicator(14);
                }

                // Both 200 and 201 count as success; any other status, including other 2xx codes,
                // takes the error path.
                if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_CREATED) {
                    Mint.transactionStop(MINT_TXN_PROFILE_INFORMATION);

                    final EpsProfile epsProfile = response.body();
                    // The returned profile is stored before the view is told, so anything the view
                    // reads from preferences in its handler already holds the new values.
                    saveEpsProfileToPreferences(epsProfile);

                    if (profileView != null) {
                        profileView.profileInformationRetrieved(epsProfile);
                    } else {
                        accountView.profileInformationRetrieved(epsProfile);
                    }

                } else {
                    // The status code is sent as text with the cancel, so a 400 response cancels
                    // the transaction with reason "400".
                    Mint.transactionCancel(MINT_TXN_PROFILE_INFORMATION, Integer.toString(response.code()));

                    final ServerError error = getServerError(response);

                    // Errors split three ways: a 400 whose body parses into a ServerError (session
                    // expired or E0056), a 400 whose body does not parse (E0057), and any other
                    // status (E0058).
                    if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {

                        if (error != null) {
                            // On UnauthorizedRole only a profile view is notified; an account view
                            // gets no message in this case.
                            if (ERROR_UNAUTHORIZED_ROLE.equals(error.getErrorCode())) {

                                if (profileView != null) {
                                    profileView.showSessionExpired();
                                }

                            } else {
                                if (profileView != null) {

                                    // A non-empty server message is shown with the code appended,
                                    // so "Invalid profile" becomes "Invalid profile (E0056)"; a
                                    // null or empty message falls back to the E0056 string
                                    // resource.
                                    if (error.getMessage() != null && error.getMessage().length() > 0) {
                                        profileView.showErrorMessage(error.getMessage() + " (E0056)");
                                    } else {
                                        profileView.showErrorMessage(profileView.getContext().getString(R.string.error_server_e0056));
                                    }

                                    // The failure is reported to BasePresenter after the message
                                    // is shown, tagged with the E0056 prefix on the transaction
                                    // name.
                                    responseFailure(TAG, "E0056 - " + MINT_TXN_PROFILE_INFORMATION, response, "profileInformation", profileView);

                                } else {

                                    if (error.getMessage() != null && error.getMessage().length() > 0) {
                                        accountView.showErrorMessage(error.getMessage() + " (E0056)");
                                    } else {
                                        accountView.showErrorMessage(accountView.getContext().getString(R.string.error_server_e0056));
                                    }

                                    responseFailure(TAG, "E0056 - " + MINT_TXN_PROFILE_INFORMATION, response, "profileInformation", accountView);

                                }
                            }
                        } else {
                            if (profileView != null) {
                                // E0057 is both passed to responseFailure in a one-item list and
                                // shown directly on the view.
                                List<ErrorCode> errorCodeList = new ArrayList<>();
                                errorCodeList.add(new ErrorCode("E0057", profileView.getContext().getString(R.string.error_server_e0057)));
                                responseFailure(TAG, MINT_TXN_PROFILE_INFORMATION, response, "getPointsBalance", profileView,errorCodeList);
                                profileView.showErrorMessage(profileView.getContext().getString(R.string.error_server_e0057));
                            } else {
                                List<ErrorCode> errorCodeList = new ArrayList<>();
                                errorCodeList.add(new ErrorCode("E0057", accountView.getContext().getString(R.string.error_server_e0057)));
                                responseFailure(TAG, MINT_TXN_PROFILE_INFORMATION, response, "getPointsBalance", accountView, errorCodeList);
                                accountView.showErrorMessage(accountView.getContext().getString(R.string.error_server_e0057));
                            }
                        }
                    } else {
                        if (profileView != null) {
                            // Any status other than 200, 201 or 400 ends here with E0058, built
                            // the same way as the E0057 branch.
                            List<ErrorCode> errorCodeList = new ArrayList<>();
                            errorCodeList.add(new ErrorCode("E0058", profileView.getContext().getString(R.string.error_server_e0058)));
                            responseFailure(TAG, MINT_TXN_PROFILE_INFORMATION, response, "getPointsBalance", profileView,errorCodeList);
                            profileView.showErrorMessage(profileView.getContext().getString(R.string.error_server_e0058));
                        } else {
                            List<ErrorCode> errorCodeList = new ArrayList<>();
                            errorCodeList.add(new ErrorCode("E0058", accountView.getContext().getString(R.string.error_server_e0058)));
                            responseFailure(TAG, MINT_TXN_PROFILE_INFORMATION, response, "getPointsBalance", accountView, errorCodeList);
                            accountView.showErrorMessage(accountView.getContext().getString(R.string.error_server_e0058));
                        }
                    }
                }
            }

            // Runs when no HTTP response arrived at all, or it could not be read, and reports
            // E0059 together with the Throwable.
            @Override
            public void onFailure(Call<EpsProfile> call, Throwable t) {

                if (profileView != null) {
                    profileView.dismissProgressIndicator(14);
                    failure(TAG, MINT_TXN_PROFILE_INFORMATION, new ErrorCode("E0059", profileView.getContext().getString(R.string.error_server_e0059)), "profileInformation", profileView, t);
                } else {
                    accountView.dismissProgressIndicator(14);
                    failure(TAG, MINT_TXN_PROFILE_INFORMATION, new ErrorCode("E0059", accountView.getContext().getString(R.string.error_server_e0059)), "profileInformation", accountView, t);
                }
            }
        });
    }

    /**
     * Sends the edited profile to updateProfile for the stored profile id. Results go to
     * profileView first, then shippingInfoView; unlike profileInformation, each fallback is itself
     * null-checked.
     */
    public void saveProfile(EpsProfile epsProfile) {

        Call<EpsProfile> call = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token).updateProfile(BlazinRewardsPreferences.profile_id, epsProfile);

        Mint.transactionStart(MINT_TXN_PROFILE_UPDATE);

        call.enqueue(new Callback<EpsProfile>() {
            @Override
            public void onResponse(Call<EpsProfile> call, Response<EpsProfile> response) {

                if (profileView != null) {
                    profileView.dismissProgressIndicator(14);
                } else if (null != shippingInfoView) {
                    shippingInfoView.dismissProgressIndicator(14);
                }

                // The body is read before the status check; on success it is the server's returned
                // profile, not the argument, that gets stored.
                final EpsProfile epsProfile = response.body();

                if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_CREATED) {
                    Mint.transactionStop(MINT_TXN_PROFILE_UPDATE);

                    saveEpsProfileToPreferences(epsProfile);

                    if (profileView != null) {
                        profileView.profileSubmissionSuccess();
                    } else if (null != shippingInfoView) {
                        shippingInfoView.profileSubmissionSuccess();
                    }

                } else {
                    List<ErrorCode> errorCodeList = new ArrayList<>();

                    // The Context only resolves the three string resources; it comes from
                    // whichever of the two views is set.
                    Context context = profileView != null ? profileView.getContext() : shippingInfoView.getContext();
                    // All three codes E0112, E0113 and E0114 go to responseFailure together with
                    // the response, rather than one code chosen here.
                    errorCodeList.add(new ErrorCode("E0112", context.getString(R.string.error_server_e0112)));
                    errorCodeList.add(new ErrorCode("E0113", context.getString(R.string.error_server_e0113)));
                    errorCodeList.add(new ErrorCode("E0114", context.getString(R.string.error_server_e0114)));

                    if (profileView != null) {
                        responseFailure(TAG, MINT_TXN_PROFILE_UPDATE, response, "saveProfile", profileView, errorCodeList);
                    } else if (null != shippingInfoView) {
                        responseFailure(TAG, MINT_TXN_PROFILE_UPDATE, response, "saveProfile", shippingInfoView, errorCodeList);
                    }
                }
            }

            @Override
            public void onFailure(Call<EpsProfile> call, Throwable t) {

                // Matches one specific Gson parse error in which the response's JsonExternalData
                // field arrived as an object where a string was expected. That case is handled as
                // a successful save: the transaction is stopped and the view is told the
                // submission succeeded, but no profile is stored because no body could be parsed.
                if (t.getMessage() != null && t.getMessage().contains("java.lang.IllegalStateException: Expected a string but was BEGIN_OBJECT at line 101 column 24 path $.JsonExternalData")) {

                    Mint.transactionStop(MINT_TXN_PROFILE_UPDATE);

                    if (profileView != null) {
                        profileView.dismissProgressIndicator(14);
                        profileView.profileSubmissionSuccess();
                    } else if (null != shippingInfoView) {
                        shippingInfoView.dismissProgressIndicator(14);
                        shippingInfoView.profileSubmissionSuccess();
                    }
                    // The early return skips the failure report below.
                    return;
                }

                // Every other transport or parse failure dismisses the progress indicator and
                // reports E0115 with the Throwable.
                if (profileView != null) {
                    profileView.dismissProgressIndicator(14);
                    failure(TAG, MINT_TXN_PROFILE_UPDATE, new ErrorCode("E0115", profileView.getContext().getString(R.string.error_server_e0115)), "saveProfile", profileView, t);
                } else if (null != shippingInfoView) {
                    shippingInfoView.dismissProgressIndicator(14);
                    failure(TAG, MINT_TXN_PROFILE_UPDATE, new ErrorCode("E0115", shippingInfoView.getContext().getString(R.string.error_server_e0115)), "saveProfile", shippingInfoView, t);
                }
            }
        });
    }

}
