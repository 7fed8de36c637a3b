/*
 * Shared presenter logic that calls the rewards service through Retrofit, stores returned profile
 * and token data in BlazinRewardsPreferences, and reports the outcome to a BaseView and to Mint.
 * Each API call starts a Mint transaction and enqueues an asynchronous call. On success its
 * callback stops the transaction, writes preferences and only then notifies the view. Otherwise it
 * hands off to a failure or responseFailure overload, which cancels the transaction, picks a
 * user-facing message and logs to Mint and Logcat. Requests read the static token and profile id
 * fields of BlazinRewardsPreferences when they are built, so those must be set first.
 */
package com.renvelor.blazinrewards.presenter;

import android.util.Log;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.ServerError;
import com.renvelor.blazinrewards.model.enrollment.EpsAddress;
import com.renvelor.blazinrewards.model.enrollment.EpsEmail;
import com.renvelor.blazinrewards.model.enrollment.EpsEnrollmentInformation;
import com.renvelor.blazinrewards.model.enrollment.EpsPhone;
import com.renvelor.blazinrewards.model.overview.EpsBaseProfile;
import com.renvelor.blazinrewards.model.overview.EpsPointsBalance;
import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.service.HttpHeaderConstants;
import com.renvelor.blazinrewards.ui.BaseView;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.splunk.mint.Mint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BasePresenter {
    // initialize logging - get name of class
    private final String TAG = BasePresenter.class.getName();

    // define mint transaction names
    private final String MINT_TXN_POINTS = "Base_PointsBalance";
    private final String MINT_TXN_CLIENT_ACCESS_TOKEN = "Base_ClientAccessToken";
    /**
     * Each transaction name is passed to Mint.transactionStart and then to exactly one stop or
     * cancel, so the same constant must be used on every path of a call.
     */
    private final String MINT_TXN_PROFILE_ACCESS_TOKEN = "Base_ProfileAccessToken";

    /**
     * The view that every callback reports to; callbacks run after the call returns, so the view
     * receives results asynchronously.
     */
    private BaseView baseView;

    /* ************************************************************************************************ *
     * Construct
     * ************************************************************************************************ */
    public BasePresenter(BaseView view) {
        this.baseView = view;
    }

    /* ************************************************************************************************ *
     * API - Body Methods
     * ************************************************************************************************ */
    private String refreshProfileTokenBody(String refreshToken) {
        // builds the form-encoded body of the refresh profile token request
        String body = "grant_type=refresh_token&refresh_token=" + refreshToken;

        // With a refresh token "abc" the result is "grant_type=refresh_token&refresh_token=abc",
        // sent as the form-encoded request body.
        return body;
    }

    /**
     * Handles a transport-level failure (no HTTP response). The stack trace of t becomes the
     * cancel reason. Messages containing "timed out", "SSL handshake" or "Unable to resolve host"
     * count as network problems: the user sees a generic network message with the code appended,
     * and nothing is posted to Mint or Logcat. For example, "connect timed out" with code E0079
     * shows "There was a network issue, please try again. (E0079)". Any other throwable shows the
     * code's own message and is reported as an exception.
     */
    protected void failure(String TAG_METHOD, String mintTransaction, ErrorCode errorCode, String logMsg, BaseView baseView, Throwable t) {
        Mint.transactionCancel(mintTransaction, ExceptionUtils.getStackTrace(t));
        if(t != null && t.getMessage() != null && ((t.getMessage().contains("timed out")) || (t.getMessage().contains("SSL handshake")))) {
        /* SOCKET ISSUE */
            baseView.showErrorMessage("There was a network issue, please try again. (" + errorCode.getErrorCode() + ")");
        }
        else if(t != null && t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
        /* NETWORK ISSUE */
            baseView.showErrorMessage("There was a network issue, please try again. (" + errorCode.getErrorCode() + ")");
        }
        else {
        /* ALL OTHER */
            baseView.showErrorMessage(errorCode.getErrorMessage());
            postExceptionToMint(TAG_METHOD, errorCode.getErrorCode(), t);
            Log.e(TAG_METHOD, logMsg + ".onFailure", t);
        }
    }

    /**
     * Cancels a Mint transaction named by TAG_METHOD with reason "400" and shows the first code's
     * message. errorCodes must be non-empty, or get(0) throws IndexOutOfBoundsException.
     */
    protected void failure(String TAG_METHOD, List<ErrorCode> errorCodes, BaseView baseView) {
        Mint.transactionCancel(TAG_METHOD, "400");
        baseView.showErrorMessage(errorCodes.get(0).getErrorMessage());
    }

    /**
     * Report-only variant: sends the throwable to Mint and Logcat but touches neither the view nor
     * any transaction.
     */
    protected void failure(String TAG_METHOD, String errorCode, String methodName, Throwable t) {
        postExceptionToMint(TAG_METHOD, errorCode, t);
        Log.e(TAG_METHOD, methodName + ".onFailure", t);
    }

    /**
     * Like the first overload, but it always shows the first code's message, with no
     * network-message special case. It also attaches the request, rendered as a string, to the
     * Mint report under the key "HttpRequest". errorCodes must be non-empty.
     */
    protected void failure(String TAG_METHOD, String methodName, List<ErrorCode> errorCodes, Call call, BaseView baseView, Throwable t) {
        Mint.transactionCancel(methodName, ExceptionUtils.getStackTrace(t));
        baseView.showErrorMessage(errorCodes.get(0).getErrorMessage());
        String stringRequest = Utilities.requestToString(call);
        HashMap<String, Object> httpRequest = new HashMap<>();
        httpRequest.put("HttpRequest", stringRequest);
        postExceptionToMint(TAG_METHOD, httpRequest, t);
        Log.e(TAG_METHOD, methodName + ".onFailure", t);
    }

    /* ************************************************************************************************ *
     * API - Methods related to the entire app
     * ************************************************************************************************ */
    public void getPointsBalance() {
        // The service is built with the access token held at this moment; a token refreshed later
        // is not seen by this call.
        BlazinRewardsService blazinRewardsService =
                BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        Call<EpsProfile> call = blazinRewardsService.pointsBalance(BlazinRewardsPreferences.profile_id);

        Mint.transactionStart(MINT_TXN_POINTS);
        // The callback runs asynchronously, and every branch below must end the MINT_TXN_POINTS
        // transaction by stopping or cancelling it.
        call.enqueue(new Callback<EpsProfile>() {
            @Override
            public void onResponse(Call<EpsProfile> call, Response<EpsProfile> response) {
                // Only 200 and 201 count as success; any other HTTP status, including other 2xx
                // codes, goes to responseFailure.
                if((response.code() == 200) || (response.code() == 201)) {
                    Mint.transactionStop(MINT_TXN_POINTS);

                    // extract response in order to save it to user profile
                    EpsProfile profile = response.body();
                    // Only entries whose short description is exactly "POINTS" are stored. If
                    // several match, the last one wins; if none match, the previous stored balance
                    // stays. The view is told to update even when nothing was written.
                    if(profile.getPointsBalanceList() != null && profile.getPointsBalanceList().size() > 0) {
                        for(EpsPointsBalance balanceNode : profile.getPointsBalanceList()) {
                            if("POINTS".equals(balanceNode.pointTypeShortDescription))
                                BlazinRewardsPreferences.setInt("points_balance", balanceNode.pointAmount);
                        }
                    }

                    baseView.updatePointsBalance();
                }
                else {
                    // Order matters: responseFailure shows the first code for a 400 and the second
                    // for any other status. Here a 400 reports E0005 and, say, a 500 reports
                    // E0006.
                    List<ErrorCode> errorCodes = new ArrayList<>();
                    errorCodes.add(new ErrorCode("E0005", baseView.getContext().getString(R.string.error_server_e0005)));
                    errorCodes.add(new ErrorCode("E0006", baseView.getContext().getString(R.string.error_server_e0006)));
                    errorCodes.add(new ErrorCode("E0007", baseView.getContext().getString(R.string.error_server_e0007)));
                    responseFailure(TAG, MINT_TXN_POINTS, response, "getPointsBalance", baseView, errorCodes);
                }
            }
            @Override
            public void onFailure(Call<EpsProfile> call, Throwable t) {
                // A transport failure here is reported with code E0079.
                failure(TAG, MINT_TXN_POINTS, new ErrorCode("E0079", baseView.getContext().getString(R.string.error_server_e0079)), "submitReceipt", baseView, t);
            }
        });
    }

    /**
     * Parses the error body as a ServerError JSON object. It returns null when there is no
     * response, no error body, or reading fails with an IOException. Gson may also return null for
     * an empty body.
     */
    protected ServerError getServerError(Response response) {
        if((response != null) && (response.errorBody() != null)) {
            ServerError serverError;
            Gson gson = new Gson();
            TypeAdapter<ServerError> adapter = gson.getAdapter(ServerError.class);
            try {
                // read a copy of the buffered body so that postEventToMint can still read it
                response.errorBody().source().request(Long.MAX_VALUE);
                serverError = adapter.fromJson(response.errorBody().source().buffer().clone().readUtf8());
                return serverError;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Logs a Mint event for an HTTP error. It prefers the server's message from the error body and
     * otherwise falls back to the status code, as in "E0006 - Response code: [500]". It reads the
     * body with string(), which consumes it, so any other reader must run first or read a clone,
     * as getServerError does.
     */
    protected void postEventToMint(String TAG_METHOD, String errorCode, Response response) {
        if(response.errorBody() != null) {
            ServerError serverError = null;
            Gson gson = new Gson();
            TypeAdapter<ServerError> adapter = gson.getAdapter(ServerError.class);
            try {
                // If parsing fails with an IOException, the catch below logs the status code
                // instead.
                serverError = adapter.fromJson(response.errorBody().string());
                if(serverError.getMessage() != null) {
                    Mint.logEvent(errorCode + " - " + serverError.getMessage() + "]");
                    Log.d(TAG_METHOD, "Sent to Mint: " + serverError.getMessage());
                }
                else {
                    Mint.logEvent(errorCode + " - Response code: [" + response.code() + "]");
                    Log.d(TAG_METHOD, "Sent to Mint: Response code: [" + response.code() + "]");
                }
            } catch (IOException e) {
                Mint.logEvent(errorCode + " - Response code: [" + response.code() + "]");
                Log.d(TAG_METHOD, "Sent to Mint: Response code: [" + response.code() + "]");
            }
        }
        else {
            Mint.logEvent(errorCode + " - Response code: [" + response.code() + "]");
            Log.d(TAG_METHOD, "Sent to Mint: Response code: [" + response.code() + "]");
        }
    }

    /**
     * The throwable is wrapped as the cause of a new Exception. The report therefore carries this
     * call site's stack with the original failure attached as its cause.
     */
    protected void postExceptionToMint(String TAG_METHOD, String errorCode, Throwable t) {
        Exception e = new Exception();
        e.initCause(t);
        Mint.logException(TAG_METHOD, errorCode, e);
        Log.d(TAG_METHOD, "Sent to Mint: " + ExceptionUtils.getStackTrace(t));
    }
    /**
     * Same wrapping as above, but the report carries a map of extra data instead of the tag and
     * error code.
     */
    protected void postExceptionToMint(String TAG_METHOD, HashMap<String, Object> additionalMap, Throwable t) {
        Exception e = new Exception();
        e.initCause(t);
        Mint.logException(additionalMap, e);
        Log.d(TAG_METHOD, "Sent to Mint: " + ExceptionUtils.getStackTrace(t));
    }

    public void refreshProfileAccessToken() {
        // Uses the fixed profile authorization value rather than the stored access token, since
        // this call is the one that obtains a new access token.
        BlazinRewardsService blazinRewardsService =
                BlazinRewardsService.Factory.createBasic(HttpHeaderConstants.PROFILE_AUTHORIZATION_VALUE, true);

        // The stored refresh token is read when the request is built, and the body is sent with
        // the form-urlencoded media type.
        Call<EpsUserDetails> call = blazinRewardsService.refreshProfileToken(
                RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), refreshProfileTokenBody(BlazinRewardsPreferences.profile_refresh_token)));

        Mint.transactionStart(MINT_TXN_PROFILE_ACCESS_TOKEN);
        call.enqueue(new Callback<EpsUserDetails>() {
            @Override
            public void onResponse(Call<EpsUserDetails> call, Response<EpsUserDetails> response) {
                // Tokens and ids are saved before refreshScreenData, so the screen reloads with
                // the new access token already in preferences.
                if((response.code() == 200) || (response.code() == 201)) {
                    Mint.transactionStop(MINT_TXN_PROFILE_ACCESS_TOKEN);

                    // extract response in order to save it to preferences
                    saveEpsUserToPreferences(response.body());

                    baseView.refreshScreenData();
                }
                else if(response.code() == 403) {
                    Mint.transactionStop(MINT_TXN_PROFILE_ACCESS_TOKEN);
                    baseView.userHasExpired();
                }
                else {
                    // Other statuses use the overload without error codes, so the user sees no
                    // message; the error is only logged to Mint and Logcat.
                    responseFailure(TAG, MINT_TXN_PROFILE_ACCESS_TOKEN, response, "refreshProfileAccessToken", baseView);
                }
            }
            @Override
            public void onFailure(Call<EpsUserDetails> call, Throwable t) {
                // A transport failure here is reported with code E0080.
                failure(TAG, MINT_TXN_PROFILE_ACCESS_TOKEN, new ErrorCode("E0080", baseView.getContext().getString(R.string.error_server_e0080)), "clientAccessToken", baseView, t);
            }
        });
    }

    /**
     * Chooses the user message for a non-success HTTP response. getServerError runs before any
     * postEventToMint call because it reads a buffered copy, and postEventToMint then consumes the
     * body. For a 400 with a parsable body, the server's message is shown with the first code
     * appended, e.g. "Invalid receipt (E0005)". That path needs errorCodes to be non-empty.
     */
    protected void responseFailure(String TAG_METHOD, String mintTransaction, Response response, String logMsg, BaseView baseView, List<ErrorCode> errorCodes) {
        Mint.transactionCancel(mintTransaction, Integer.toString(response.code()));
        ServerError serverError = getServerError(response);
        if(response.code() == 400) {
            if(serverError != null) {
                // the server returned a parsable error body
                ErrorCode errorCode = errorCodes.get(0);
                if (serverError.getMessage() != null && serverError.getMessage().length() > 0)
                    baseView.showErrorMessage(serverError.getMessage() + " (" + errorCode.getErrorCode() + ")");
                else
                    baseView.showErrorMessage("An error occurred, please contact us for resolution (" + errorCode.getErrorCode() + ")");

                postEventToMint(TAG_METHOD, errorCode.getErrorCode(), response);
            }
            else {
                // no parsable error body was returned
                if(errorCodes != null && errorCodes.size() > 0) {
                    // if multiple error codes are available, just use the first
                    ErrorCode errorCode = errorCodes.get(0);
                    baseView.showErrorMessage(errorCode.getErrorMessage());
                    postEventToMint(TAG_METHOD, errorCode.getErrorCode(), response);
                }
                else {
                    baseView.showErrorMessage("An error occurred, please contact us for resolution (E0099)");
                }
            }
        }
        else {
            // response code is not a 400 (401, 500 etc)
            if(errorCodes != null && errorCodes.size() > 0) {
                if(errorCodes.size() == 1) {
                    // only one error code is available, use it
                    ErrorCode errorCode = errorCodes.get(0);
                    baseView.showErrorMessage(errorCode.getErrorMessage());
                    postEventToMint(TAG_METHOD, errorCode.getErrorCode(), response);
                }
                else {
                    // if multiple error codes are available, just use the second
                    ErrorCode errorCode = errorCodes.get(1);
                    baseView.showErrorMessage(errorCode.getErrorMessage());
                    postEventToMint(TAG_METHOD, errorCode.getErrorCode(), response);
                }
            }
        }

        // Runs on every path, whatever message was chosen above.
        Log.e(TAG_METHOD, "Error, " + logMsg + " response code: [" + response.code() + "]");
    }

    /**
     * Short variant for calls that show the user nothing. The Mint transaction name doubles as the
     * event's error code.
     */
    protected void responseFailure(String TAG_METHOD, String mintTransaction, Response response, String logMsg, BaseView baseView) {
        Mint.transactionCancel(mintTransaction, Integer.toString(response.code()));
        postEventToMint(TAG_METHOD, mintTransaction, response);
        Log.e(TAG_METHOD, "Error, " + logMsg + " response code: [" + response.code() + "]");
    }

    /**
     * Writes each string field only when it is non-null, non-empty and not the literal text
     * "null". Fields that fail this check keep whatever was stored before.
     */
    public void saveEpsEnrollmentInformationToPreferences(EpsEnrollmentInformation enrollment) {
        // ATTEMPT TO SAVE CURRENT INFORMATION TO PREFERENCES
        if ((enrollment.username != null) && (!enrollment.username.isEmpty()) && (!enrollment.username.equals("null")))
            BlazinRewardsPreferences.setString("user_id", enrollment.username);

        if (enrollment.profileId != null && !enrollment.profileId.isEmpty() && !enrollment.profileId.equals("null"))
            BlazinRewardsPreferences.setString("profile_id", enrollment.profileId);

        if (enrollment.cardNumber != null && !enrollment.cardNumber.isEmpty() && !enrollment.cardNumber.equals("null"))
            BlazinRewardsPreferences.setString("card_number", enrollment.cardNumber);

        if (enrollment.lastName != null && !enrollment.lastName.isEmpty() && !enrollment.lastName.equals("null"))
            BlazinRewardsPreferences.setString("last_name", enrollment.lastName);

        if (enrollment.firstName != null && !enrollment.firstName.isEmpty() && !enrollment.firstName.equals("null"))
            BlazinRewardsPreferences.setString("first_name", enrollment.firstName);

        if (enrollment.birthDate != null && !enrollment.birthDate.isEmpty() && !enrollment.birthDate.equals("null"))
            BlazinRewardsPreferences.setString("birthdate", enrollment.birthDate);

        if (enrollment.phones != null && enrollment.phones.size() > 0) {
            // The running maximum starts ten years before now, so phones last updated earlier than
            // that are never stored. Update dates containing a '.' after the first character are
            // parsed with the millisecond format.
            DateTime phoneDate, maxPhoneDate = DateTime.now().minusYears(10);
            for (EpsPhone phoneNode : enrollment.phones) {
                if (phoneNode.getUpdateDate().indexOf('.') > 0)
                    phoneDate = Utilities.formatUTCDateTimeMilliSecond(phoneNode.getUpdateDate());
                else
                    phoneDate = Utilities.formatUTCDateTime(phoneNode.getUpdateDate());

                // Each phone that is newer than every earlier one overwrites the stored number and
                // id. With dates in the order 2020 then 2023, both are written and 2023 remains.
                // In the order 2023 then 2020, only 2023 is written.
                if (phoneDate.isAfter(maxPhoneDate)) {
                    BlazinRewardsPreferences.setString("phone_number", phoneNode.phoneNumber);
                    BlazinRewardsPreferences.setString("phone_id", phoneNode.phoneId);

                    // since this value is newer, save its date to use in comparison on next node
                    maxPhoneDate = phoneDate;
                }
            }
        }

        // Stores the postal code of the first preferred address with a non-empty code. The return
        // ends the loop so later preferred addresses cannot overwrite it.
        if(enrollment.addresses != null && enrollment.addresses.size() > 0)
            for(EpsAddress addressNode : enrollment.addresses)
                if(addressNode.isPreferred)
                    if((addressNode.postalCode != null) && (!addressNode.postalCode.equals(""))) {
                        BlazinRewardsPreferences.setString("address_zipcode", addressNode.postalCode);
                        return;
                    }
    }

    public void saveEpsProfileToPreferences(EpsBaseProfile epsProfile) {
        // ATTEMPT TO SAVE CURRENT INFORMATION TO PREFERENCES
        if((epsProfile == null))
            return;
        // The whole profile is serialized under "eps_profile_object" before any individual fields
        // are copied.
        BlazinRewardsPreferences.setObject("eps_profile_object", epsProfile, EpsProfile.class);

        // Same rule as the enrollment save: skip values that are null, empty or the literal text
        // "null".
        if ((epsProfile.lastName != null) && (!epsProfile.lastName.isEmpty()) && (!epsProfile.lastName.equals("null")))
            BlazinRewardsPreferences.setString("last_name", epsProfile.lastName);

        if ((epsProfile.firstName != null) && (!epsProfile.firstName.isEmpty()) && (!epsProfile.firstName.equals("null")))
            BlazinRewardsPreferences.setString("first_name", epsProfile.firstName);

        if ((epsProfile.birthDate != null) && (!epsProfile.birthDate.isEmpty()) && (!epsProfile.birthDate.equals("null")))
            BlazinRewardsPreferences.setString("birthdate", epsProfile.birthDate);

        // Same newest-entry selection as the enrollment save: start ten years back and let each
        // newer phone overwrite the stored number and id.
        if ((epsProfile.getPhonesList() != null) && (epsProfile.getPhonesList().size() > 0)) {
            DateTime phoneDate, maxPhoneDate = DateTime.now().minusYears(10);
            for (EpsPhone phoneNode : epsProfile.getPhonesList()) {
                if (phoneNode.getUpdateDate().indexOf('.') > 0)
                    phoneDate = Utilities.formatUTCDateTimeMilliSecond(phoneNode.getUpdateDate());
                else
                    phoneDate = Utilities.formatUTCDateTime(phoneNode.getUpdateDate());

                if (phoneDate.isAfter(maxPhoneDate)) {
                    BlazinRewardsPreferences.setString("phone_number", phoneNode.phoneNumber);
                    BlazinRewardsPreferences.setString("phone_id", phoneNode.phoneId);

                    // since this value is newer, save its date to use in comparison on next node
                    maxPhoneDate = phoneDate;
                }
            }
        }

        // All six address fields come from the same newest address, so line1, city and zipcode
        // always belong together. Unlike the string fields above, they are written even if null.
        if ((epsProfile.getAddressList() != null) && (epsProfile.getAddressList().size() > 0)) {
            DateTime addressDate, maxAddressDate = DateTime.now().minusYears(10);
            for (EpsAddress addressNode : epsProfile.getAddressList()) {
                if (addressNode.getUpdateDate().indexOf('.') > 0)
                    addressDate = Utilities.formatUTCDateTimeMilliSecond(addressNode.getUpdateDate());
                else
                    addressDate = Utilities.formatUTCDateTime(addressNode.getUpdateDate());

                if (addressDate.isAfter(maxAddressDate)) {
                    BlazinRewardsPreferences.setString("address_id", addressNode.addressId);
                    BlazinRewardsPreferences.setString("address_line1", addressNode.addressLine1);
                    BlazinRewardsPreferences.setString("address_line2", addressNode.addressLine2);
                    BlazinRewardsPreferences.setString("address_city", addressNode.city);
                    BlazinRewardsPreferences.setString("address_zipcode", addressNode.postalCode);
                    BlazinRewardsPreferences.setString("address_state_code", addressNode.stateCode);

                    // since this value is newer, save its date to use in comparison on next node
                    maxAddressDate = addressDate;
                }
            }
        }

        // The newest email after the ten-year cutoff supplies both the stored email id and the
        // address.
        if ((epsProfile.getEmailList() != null) && (epsProfile.getEmailList().size() > 0)) {
            DateTime emailDate, maxEmailDate = DateTime.now().minusYears(10);
            for (EpsEmail emailNode : epsProfile.getEmailList()) {
                if (emailNode.getUpdateDate().indexOf('.') > 0)
                    emailDate = Utilities.formatUTCDateTimeMilliSecond(emailNode.getUpdateDate());
                else
                    emailDate = Utilities.formatUTCDateTime(emailNode.getUpdateDate());

                if (emailDate.isAfter(maxEmailDate)) {
                    BlazinRewardsPreferences.setString("email_id", emailNode.emailId);
                    BlazinRewardsPreferences.setString("email_address", emailNode.emailAddress);

                    // since this value is newer, save its date to use in comparison on next node
                    maxEmailDate = emailDate;
                }
            }
        }

        // Group data is saved only when an expiration date is present. The expiration is stored as
        // a long produced by Utilities.convertUTCDate.
        if((epsProfile.getProfileJsonExternalData() != null) && (epsProfile.getProfileJsonExternalData().getGroupExpirationDate() != null)) {
            BlazinRewardsPreferences.setString("group_code", epsProfile.getProfileJsonExternalData().getGroupCode());
            BlazinRewardsPreferences.setString("group_store_code", epsProfile.getProfileJsonExternalData().getStoreCode());
            BlazinRewardsPreferences.setString("group_store_name", epsProfile.getProfileJsonExternalData().getStoreName());
            BlazinRewardsPreferences.setLong("group_timestamp", Utilities.convertUTCDate(epsProfile.getProfileJsonExternalData().getGroupExpirationDate()));
            BlazinRewardsPreferences.setBoolean("group_lead", epsProfile.getProfileJsonExternalData().isGroupLead());
            // The member count is written only when the list exists; otherwise the previously
            // stored count remains.
            if(epsProfile.getProfileJsonExternalData().getGroupMembers() != null)
                BlazinRewardsPreferences.setInt("group_members", epsProfile.getProfileJsonExternalData().getGroupMembers().size());
        }
    }

    /**
     * Copies token and identity fields into preferences, skipping strings that are null, empty or
     * "null". Any skipped field keeps its earlier value, so a partial response cannot erase a
     * stored token. Expirations are stored as the long from getTime(), and only when present.
     */
    public void saveEpsUserToPreferences(EpsUserDetails epsUser) {
        if ((epsUser.refreshToken != null) && (!epsUser.refreshToken.isEmpty()) && (!epsUser.refreshToken.equals("null")))
            BlazinRewardsPreferences.setString("profile_refresh_token", epsUser.refreshToken);

        if ((epsUser.accessToken != null) && (!epsUser.accessToken.isEmpty()) && (!epsUser.accessToken.equals("null")))
            BlazinRewardsPreferences.setString("access_token", epsUser.accessToken);

        if (epsUser.accessTokenExpiration != null)
            BlazinRewardsPreferences.setLong("access_token_expiration", epsUser.accessTokenExpiration.getTime());

        if (epsUser.refreshTokenExpiration != null)
            BlazinRewardsPreferences.setLong("profile_refresh_token_expiration", epsUser.refreshTokenExpiration.getTime());

        if ((epsUser.userId != null) && (!epsUser.userId.isEmpty()) && (!epsUser.userId.equals("null")))
            BlazinRewardsPreferences.setString("user_id", epsUser.userId);

        if ((epsUser.profileId != null) && (!epsUser.profileId.isEmpty()) && (!epsUser.profileId.equals("null")))
            BlazinRewardsPreferences.setString("profile_id", epsUser.profileId);

        if ((epsUser.cardNumber != null) && (!epsUser.cardNumber.isEmpty()) && (!epsUser.cardNumber.equals("null")))
            BlazinRewardsPreferences.setString("card_number", epsUser.cardNumber);
    }
}
