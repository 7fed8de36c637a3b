/*
 * Drives the login screen's server calls: a kill-switch check, exchanging email and password for a
 * profile token, and fetching the signed-in profile. Each method builds a service client, starts a
 * Mint transaction and enqueues a Retrofit call, and its callback dismisses the progress indicator
 * (except for the profile call's non-2xx path, where the base class may handle it) before
 * branching on status. Success paths parse embedded JSON strings into typed objects or store
 * credentials and session data in BlazinRewardsPreferences, then hand the result to the view.
 * profileInformation reads the access token and profile id from BlazinRewardsPreferences fields,
 * so those must be set before it is called. Error paths map server error codes to specific view
 * screens and E-codes.
 */
package com.renvelor.blazinrewards.presenter.login;

import android.os.Build;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.ServerError;
import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.model.overview.KillSwitch;
import com.renvelor.blazinrewards.model.overview.KillSwitchJsonExternalData;
import com.renvelor.blazinrewards.model.overview.ProfileJsonExternalData;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.presenter.ErrorCode;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.service.HttpHeaderConstants;
import com.renvelor.blazinrewards.ui.login.LoginContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.KeyManagementUtil;
import com.google.gson.Gson;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends BasePresenter implements LoginContract.Presenter {

  private final String TAG = LoginPresenter.class.getName();
  private final String MINT_TXN_KILL_SWITCH = "Login_KillSwitch";
  private final String MINT_TXN_PROFILE_TOKEN = "Login_ProfileToken";
  private final String MINT_TXN_PROFILE_INFORMATION = "Login_ProfileInformation";
  /**
   * These constants are compared exactly with serverError.getErrorCode(), so any change in the
   * server's wording, including the sentence-style password-expired value, falls through to the
   * generic branch.
   */
  private final String ERROR_UNAUTHORIZED_ROLE = "UnauthorizedRole";
  private final String ERROR_USER_PASSWORD_INVALID = "UserPasswordInvalid";
  private final String ERROR_PROFILE_INACTIVE = "ProfileEnrollmentInactive";
  private final String ERROR_PASSWORD_EXPIRED = "Password expired.Please use forgot password option";
  private final String ERROR_PROFILE_FROZEN = "AccountFrozen";
  private LoginContract.View loginView;

  public LoginPresenter(LoginContract.View loginView) {
    super(loginView);
    this.loginView = loginView;
  }

  @Override
  public void killSwitch() {
    // Uses basic authorization with PROFILE_AUTHORIZATION_VALUE rather than a user token, so it
    // can run before sign-in.
    BlazinRewardsService mobileService = BlazinRewardsService.Factory.createBasic(HttpHeaderConstants.PROFILE_AUTHORIZATION_VALUE, true);
    Call<List<KillSwitch>> call = mobileService.killSwitch();

    Mint.transactionStart(MINT_TXN_KILL_SWITCH);
    call.enqueue(new Callback<List<KillSwitch>>() {
      @Override
      public void onResponse(Call<List<KillSwitch>> call, Response<List<KillSwitch>> response) {
        loginView.dismissProgressIndicator(10);

        if ( response.code() == 200 || response.code() == 201 ) {
          Mint.transactionStop(MINT_TXN_KILL_SWITCH);

          List<KillSwitch> killSwitches = response.body();
          KillSwitch killSwitch = null;

          try {
            // Only the first entry is used; a null or empty list leaves killSwitch null, and that
            // null is still passed to the view.
            if (null != killSwitches && killSwitches.size() >= 1) {
              killSwitch = killSwitches.get(0);
              // parameterValue holds a JSON string; JSONObject rejects malformed text before Gson
              // maps it, and any parse error is caught so the view still receives the kill switch
              // without its external data.
              JSONObject killSwitchJSONObject = new JSONObject(killSwitch.parameterValue);
              String stringKillSwitchJSONObject = String.valueOf(killSwitchJSONObject);
              Gson gson = new Gson();

              KillSwitchJsonExternalData killSwitchJsonExternalData = gson.fromJson(stringKillSwitchJSONObject, KillSwitchJsonExternalData.class);
              killSwitch.setKillSwitchJsonExternalData(killSwitchJsonExternalData);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          loginView.killSwitchVersion(killSwitch);
        } else {
          // Non-2xx statuses are reported under the E00127 label through the base class's
          // responseFailure.
          responseFailure(TAG, "E00127 - " + MINT_TXN_KILL_SWITCH, response, "killSwitch", loginView);
        }
      }

      @Override
      public void onFailure(Call<List<KillSwitch>> call, Throwable t) {
        loginView.dismissProgressIndicator(10);

        // Transport failures such as no connectivity are reported as E0128.
        failure(TAG, MINT_TXN_KILL_SWITCH, new ErrorCode("E0128", loginView.getContext().getString(R.string.error_server_e0128)), "killSwitch", loginView, t);
      }
    });
  }

  @Override
  public void profileInformation() {
    // Token and profile id come from static preference fields rather than parameters.
    BlazinRewardsService mobileService = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
    Call<EpsProfile> call = mobileService.profile(BlazinRewardsPreferences.profile_id);

    Mint.transactionStart(MINT_TXN_PROFILE_INFORMATION);
    call.enqueue(new Callback<EpsProfile>() {
      @Override
      public void onResponse(Call<EpsProfile> call, Response<EpsProfile> response) {
        loginView.dismissProgressIndicator(10);

        if ( response.code() == 200 || response.code() == 201 ) {
          Mint.transactionStop(MINT_TXN_PROFILE_INFORMATION);

          EpsProfile epsProfile = response.body();
          try {
            // A null or malformed external-data string throws here; the exception is only printed,
            // and the profile is still saved and delivered without parsed external data.
            JSONObject jsonExternalData = new JSONObject(epsProfile.getJsonExternalData());
            String stringJsonExternalData = String.valueOf(jsonExternalData);
            Gson gson = new Gson();

            ProfileJsonExternalData profileJsonExternalData = gson.fromJson(stringJsonExternalData, ProfileJsonExternalData.class);
            epsProfile.setProfileJsonExternalData(profileJsonExternalData);
          } catch (Exception e) {
            e.printStackTrace();
          }

          // Saved before the view callback so the view can read the stored profile as soon as it
          // is notified.
          saveEpsProfileToPreferences(epsProfile);

          loginView.profileInformationRetrieved(epsProfile);
        } else {
          Mint.transactionCancel(MINT_TXN_PROFILE_INFORMATION, Integer.toString(response.code()));

          ServerError serverError = getServerError(response);
          // A 400 with UnauthorizedRole means an expired session; any other parsed 400 shows the
          // server message plus " (E0089)", e.g. "Bad input (E0089)", or the stock E0089 text when
          // the message is empty; an unparsable 400 gives E0090 and any other status E0091.
          if ( response.code() == 400 ) {
            if ( serverError != null ) {
              if ( ERROR_UNAUTHORIZED_ROLE.equals(serverError.getErrorCode()) ) {
                // Message: UnauthorizedRole
                loginView.showSessionExpired();
              } else {
                if ( serverError.getMessage() != null && serverError.getMessage().length() > 0 ) {
                  loginView.showErrorMessage(serverError.getMessage() + " (E0089)");
                } else {
                  loginView.showErrorMessage(loginView.getContext().getString(R.string.error_server_e0089));
                }
                responseFailure(TAG, "E0089 - " + MINT_TXN_PROFILE_INFORMATION, response, "profileInformation", loginView);
              }
            } else {
              List<ErrorCode> errorCodes = new ArrayList<>();
              errorCodes.add(new ErrorCode("E0090", loginView.getContext().getString(R.string.error_server_e0090)));

              responseFailure(TAG, MINT_TXN_PROFILE_INFORMATION, response, "getPointsBalance", loginView, errorCodes);
              loginView.showNetworkError(loginView.getContext().getString(R.string.error_server_e0090));
            }
          } else {
            List<ErrorCode> errorCodes = new ArrayList<>();
            errorCodes.add(new ErrorCode("E0091", loginView.getContext().getString(R.string.error_server_e0091)));

            responseFailure(TAG, MINT_TXN_PROFILE_INFORMATION, response, "getPointsBalance", loginView, errorCodes);
            loginView.showNetworkError(loginView.getContext().getString(R.string.error_server_e0091));
          }
        }
      }

      @Override
      public void onFailure(Call<EpsProfile> call, Throwable t) {
        loginView.dismissProgressIndicator(10);
        // Transport failures both show E0092 to the user and report it with the throwable.
        loginView.showNetworkError(loginView.getContext().getString(R.string.error_server_e0092));
        failure(TAG, MINT_TXN_PROFILE_INFORMATION, new ErrorCode("E0092", loginView.getContext().getString(R.string.error_server_e0092)), "profileInformation", loginView, t);
      }
    });
  }

  @Override
  public void profileToken(String emailAddress, String password) {

    BlazinRewardsService mobileService = BlazinRewardsService.Factory.createBasic(HttpHeaderConstants.PROFILE_AUTHORIZATION_VALUE, true);
    // Credentials go out as a form-urlencoded body built by createTokenBody under the same basic
    // authorization as the kill switch.
    Call<EpsUserDetails> call = mobileService.createProfileToken( RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), HttpHeaderConstants.createTokenBody(emailAddress, password)));

    Mint.transactionStart(MINT_TXN_PROFILE_TOKEN);
    call.enqueue(new Callback<EpsUserDetails>() {
      @Override
      public void onResponse(Call<EpsUserDetails> call, Response<EpsUserDetails> response) {
        loginView.dismissProgressIndicator(10);

        if ( response.code() == 200 || response.code() == 201 ) {
          Mint.transactionStop(MINT_TXN_PROFILE_TOKEN);

          EpsUserDetails epsUserDetails = response.body();

          // An expired-password response stores only the email, not the password or session
          // details, yet the body still reaches the view so it can handle the expiry.
          if ( !epsUserDetails.isPasswordExpired ) {
            try {
              BlazinRewardsPreferences.setString("email_address", emailAddress);

              String safePassword;
              // The password is encrypted and stored only on API 18 (JELLY_BEAN_MR2) and above,
              // under keys created for the "BlazinRewards" alias; below that level, or when
              // encryption returns null, no new password is written.
              if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
                KeyManagementUtil.createNewKeys(loginView.getContext(), "BlazinRewards");
                safePassword = KeyManagementUtil.encryptString("BlazinRewards", password);
                if ( safePassword != null ) {
                  BlazinRewardsPreferences.setString("password", safePassword);
                }
              }
            } catch (Exception e) {
            } finally {
              // Runs even when key creation or encryption throws, so the user details are saved
              // whether or not the password was stored; the exception itself is ignored.
              saveEpsUserToPreferences(epsUserDetails);
            }
          } else {
            BlazinRewardsPreferences.setString("email_address", emailAddress);
          }

          loginView.profileTokenRetrieved(response.body());
        } else {
          Mint.transactionCancel(MINT_TXN_PROFILE_TOKEN, Integer.toString(response.code()));

          ServerError serverError = getServerError(response);
          // A parsed error body routes known codes to dedicated screens (invalid password, expired
          // password, frozen, inactive); any other code shows the server message plus " (E0060)"
          // or the stock E0060 text.
          if ( serverError != null ) {
            if ( ERROR_USER_PASSWORD_INVALID.equals(serverError.getErrorCode()) ) {
              loginView.showInvalidLogin();
            } else if ( ERROR_PASSWORD_EXPIRED.equals(serverError.getErrorCode()) ) {
              loginView.showPasswordExpired();
            } else if ( ERROR_PROFILE_FROZEN.equals(serverError.getErrorCode()) ) {
              loginView.showProfileFrozen();
            } else if ( ERROR_PROFILE_INACTIVE.equals(serverError.getErrorCode()) ) {
              loginView.showProfileInactive();
            } else {
              if ( serverError.getMessage() != null && serverError.getMessage().length() > 0 ) {
                loginView.showErrorMessage(serverError.getMessage() + " (E0060)");
              } else {
                loginView.showErrorMessage(loginView.getContext().getString(R.string.error_server_e0060));
              }
              postEventToMint(TAG, "E0060 - " + MINT_TXN_PROFILE_TOKEN, response);
            }
          } else {
            // When the error body cannot be parsed, a 401 shows E0062 and any other status shows
            // E0061 as a network error, each posted to Mint.
            if ( response.code() == 401 ) {
              if ( serverError != null ) { // Unauthorized
                if ( ERROR_PROFILE_FROZEN.equals(serverError.getErrorCode()) ) {
                  loginView.showProfileFrozen();
                } else {
                  if ( serverError.getMessage() != null && serverError.getMessage().length() > 0 ) {
                    loginView.showErrorMessage(serverError.getMessage() + " (E0060)");
                  } else {
                    loginView.showErrorMessage(loginView.getContext().getString(R.string.error_server_e0060));
                  }
                  postEventToMint(TAG, "E0060 - " + MINT_TXN_PROFILE_TOKEN, response);
                }
              } else {
                loginView.showErrorMessage(loginView.getContext().getString(R.string.error_server_e0062));
                postEventToMint(TAG, "E0062 - " + MINT_TXN_PROFILE_TOKEN, response);
              }
            } else {
              loginView.showNetworkError(loginView.getContext().getString(R.string.error_server_e0061));
              postEventToMint(TAG, "E0061 - " + MINT_TXN_PROFILE_TOKEN, response);
            }
          }
        }
      }

      @Override
      public void onFailure(Call<EpsUserDetails> call, Throwable t) {
        loginView.dismissProgressIndicator(10);

        // Transport failures show and report E0055 with the throwable.
        loginView.showErrorMessage(loginView.getContext().getString(R.string.error_server_e0055));
        failure(TAG, MINT_TXN_PROFILE_TOKEN, new ErrorCode("E0055", loginView.getContext().getString(R.string.error_server_e0055)), "profileToken", loginView, t);
      }
    });
  }
}
