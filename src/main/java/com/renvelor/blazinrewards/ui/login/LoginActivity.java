/*
 * Drives the sign-in screen: it validates the email and password form, signs in by hand or from
 * stored credentials, and leaves the screen once the profile and points balance have loaded.
 * Requests go to a LoginContract.Presenter, and results come back through the View callbacks
 * below. On success the chain runs profileTokenRetrieved, then profileInformation and
 * profileInformationRetrieved, then getPointsBalance, ending with updatePointsBalance, which
 * leaves the screen. Failures clear the splash and show either the form with a message or a retry
 * panel. Session data lives in static BlazinRewardsPreferences fields, which logout wipes.
 */
package com.renvelor.blazinrewards.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.renvelor.blazinrewards.EpsEnvironment;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.model.overview.KillSwitch;
import com.renvelor.blazinrewards.model.overview.KillSwitchJsonExternalData;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.presenter.login.LoginPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.enroll.EnrollActivity;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.KeyManagementUtil;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.renvelor.blazinrewards.util.validation.EmailValidation;
import com.salesforce.marketingcloud.MarketingCloudSdk;

import java.util.Date;

/**
 * Also acts as its own focus listener, but only the username field is registered for it, in
 * onCreate.
 */
public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnFocusChangeListener{
    private static final String TAG = "LoginActivity";
    private static final String KEY_NAME = "bww_authkey";

    /**
     * Intent extra key read by isLogout; when it is true, onCreate clears the stored session
     * instead of trying to sign in.
     */
    private final String LOG_OUT = "LOG_OUT";

    /**
     * Set once in onCreate through setPresenter, before any sign-in call, because every request
     * and the kill-switch check go through it.
     */
    private LoginContract.Presenter loginPresenter;

    @BindView(R.id.login_retry_layout)
    LinearLayout loginRetryLayout;
    
    @BindView(R.id.button_login)
    TextView loginButton;
    @BindView(R.id.bww_name_text)
    TextView bwwNameText;
    @BindView(R.id.button_enroll)
    TextView enrollButton;

    @BindView(R.id.username_edit_layout)
    TextInputLayout usernameEditLayout;
    @BindView(R.id.username_edit)
    TextInputEditText usernameEdit;
    @BindView(R.id.password_edit_layout)
    TextInputLayout passwordEditLayout;
    @BindView(R.id.password_edit)
    TextInputEditText passwordEdit;
    @BindView(R.id.show_password_checkbox)
    CheckBox showPasswordCheckbox;
    @BindView(R.id.txtErrorMessage)
    TextView errorMessageText;

    /**
     * When true, isDataValid accepts an empty password on a login tap; loginTap sets it back to
     * false before each request.
     */
    private boolean isResetPassword = false;
    /**
     * Time in milliseconds of the last login tap that passed the debounce check; starting at 0
     * means the first tap is always accepted.
     */
    private long clickedEpoch;

    /**
     * Shared by the username and password fields, so an edit to either one re-checks both and
     * enables or greys out the login button.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Passes updateGuiOnError=false so typing never shows field errors; those appear only
            // when the username loses focus or on a login tap.
            if (isDataValid(false, true)) {
                loginButton.setEnabled(true);
                loginButton.setTextColor(getResources().getColor(R.color.brand_black));
                loginButton.setBackgroundColor(getResources().getColor(R.color.accent));
            } else {
                loginButton.setEnabled(false);
                loginButton.setBackgroundColor(getResources().getColor(R.color.background_disabled));
                loginButton.setTextColor(getResources().getColor(R.color.brand_grey));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Both are looked up near the end of onCreate, and every use of them checks for null first.
     */
    private View tabletLoginLayout;
    private ScrollView loginLayout;

    public LoginActivity() {
        clickedEpoch = 0;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick (R.id.button_enroll_ripple)
    public void enrollTap(final View view) {
        hideKeyboard(view);
        Intent intent = new Intent(this, EnrollActivity.class);
        startActivity(intent);
    }

    /**
     * Adds the typed email as the EMAIL_ADDRESS extra only when the field is non-empty; otherwise
     * the intent carries no extra.
     */
    @OnClick(R.id.txtForgotPassword)
    public void forgotPasswordTap (final View view) {
        hideKeyboard(view);
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        if (!TextUtils.isEmpty(usernameEdit.getText())) {
            intent.putExtra("EMAIL_ADDRESS", usernameEdit.getText());
        }

        startActivity(intent);
    }

    @Override
    public LoginContract.Presenter getPresenter() {
        return loginPresenter;
    }

    /**
     * Decides how to resume at startup. With a live access token and a non-empty profile id, it
     * loads the profile directly. Otherwise it signs in again automatically only when the refresh
     * token has also expired on a phone that has a saved email and password; every other case
     * clears the splash so the form shows.
     */
    private void getProfileData() {
        if (profileAccessTokenHasExpired() || BlazinRewardsPreferences.profile_id == null || BlazinRewardsPreferences.profile_id.length() <= 0) {
            // Check if profile refresh token has expired
            if (profileRefreshTokenHasExpired()) {
                // Check if email address and password are stored
                if (!isTablet && !TextUtils.isEmpty(BlazinRewardsPreferences.email_address)
                        && !TextUtils.isEmpty(BlazinRewardsPreferences.password)) {
                    AnalyticsUtil.pushLoginEvent(this, "automatic");
                    // On API 18 and up the stored password is run through
                    // KeyManagementUtil.decryptString with the "BlazinRewards" alias; below that,
                    // the stored value is sent as it is.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        String password = KeyManagementUtil.decryptString(BlazinRewardsPreferences.password, "BlazinRewards");
                        getPresenter().profileToken(BlazinRewardsPreferences.email_address, password);
                    } else {
                        getPresenter().profileToken(BlazinRewardsPreferences.email_address,
                                BlazinRewardsPreferences.password);
                    }
                } else {
                    clearSplashScreen();
                }
            } else {
                // A refresh token that is still valid does not start a sign-in here; the splash is
                // just cleared.
                clearSplashScreen();
            }
        } else {
            // Tablets never set the notification contact key; phones with a stored email set it
            // before the profile is fetched.
            if(!TextUtils.isEmpty(BlazinRewardsPreferences.email_address) && !isTablet) {
                setNotificationsContactId();
            }
            loginPresenter.profileInformation();
        }
    }

    /**
     * Uses the stored profile id as the Marketing Cloud contact key, and does nothing when the SDK
     * instance or its registration manager is null.
     */
    private void setNotificationsContactId() {
        //Set the SFMC Contact Key
        MarketingCloudSdk cdk = MarketingCloudSdk.getInstance();
        if(cdk != null && cdk.getRegistrationManager() != null)
        {
            cdk.getRegistrationManager().edit().setContactKey(BlazinRewardsPreferences.profileIdAsRaw16()).commit();
        }
    }

    /**
     * updateGuiOnError decides whether failures show on the input layouts, and isLoginTap decides
     * whether an empty password counts as invalid; the email is checked every time. Example: a
     * valid email with an empty password gives false when isLoginTap is true and isResetPassword
     * is false, and gives true when isLoginTap is false.
     */
    private boolean isDataValid(boolean updateGuiOnError, boolean isLoginTap) {
        boolean passwordValid = true;

        if (isLoginTap && passwordEdit.getText().length() == 0 && !isResetPassword) {
            passwordValid = false;
            if (updateGuiOnError) {
                passwordEditLayout.setErrorEnabled(true);
                passwordEditLayout.setError(getResources().getString(R.string.enter_passsword_error_message));
            }
        }

        EmailValidation emailValidation = new EmailValidation(
                usernameEdit.getText().toString());
        // Email errors are drawn only when asked for; the validity result is read below either
        // way.
        if (updateGuiOnError) {
            emailValidation.validate(usernameEditLayout, getResources());
        }

        boolean emailIsValid = emailValidation.isValid();

        return emailIsValid && passwordValid;
    }

    /**
     * Returns false when there is no intent or it has no LOG_OUT extra.
     */
    private boolean isLogout() {
        boolean isLogout = false;

        // Check if application has been set to log out
        Intent intent = getIntent();
        if (intent != null) {
            isLogout = intent.getBooleanExtra(LOG_OUT, false);
        }

        return isLogout;
    }

    /**
     * Logs out and opens KillSwitchActivity when the installed version code is below a positive
     * supported version taken from the kill-switch data. Codes under 1000 are multiplied by 10
     * first: code 250 becomes 2500, so a supported value of 2510 blocks the app and 2500 does not.
     * A supported value of 0 or less turns the check off, and any exception skips it.
     */
    @Override
    public void killSwitchVersion(KillSwitch killSwitch) {
        if (killSwitch != null && killSwitch.getKillSwitchJsonExternalData() != null) {
            KillSwitchJsonExternalData killSwitchData = killSwitch.getKillSwitchJsonExternalData();
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                int versionCode = pInfo.versionCode;
                if(pInfo.versionCode < 1000)
                {
                    int applicationMajorVersion = pInfo.versionCode * 10;
                    versionCode = applicationMajorVersion;
                }

                if (killSwitchData.getAndroidSupportedVersionAsInt() > 0 && versionCode < killSwitchData.getAndroidSupportedVersionAsInt()) {
                    logout();
                    Intent killSwitchActivity = new Intent(this, KillSwitchActivity.class);
                    startActivity(killSwitchActivity);
                }
            } catch (Exception e) { }
        }
    }

    @OnClick (R.id.button_login)
    public void loginTap(final View view) {
        // Example: an accepted tap at 10000 ms blocks taps until 12000 ms, so a tap at 11999 is
        // ignored and one at 12000 goes ahead. The time is recorded before validation, so a tap
        // that fails validation also starts the window.
        long clickTime = new Date().getTime();
        // Ignore repeated taps within two seconds
        if (clickedEpoch + 2000L > clickTime) {
            return;
        }

        clickedEpoch = clickTime;

        if (!isDataValid(true, true)) {
            return;
        }

        hideKeyboard(view);

        isResetPassword = false;

        // The splash covers the form until a result callback clears it or the activity finishes.
        callSplashScreen();

        AnalyticsUtil.pushLoginEvent(this, "manual");

        // Sends the typed credentials, not the stored ones; the outcome comes back through the
        // View callbacks.
        loginPresenter.profileToken(usernameEdit.getText().toString(),
                passwordEdit.getText().toString());
    }

    /**
     * Retries with the stored email and password instead of the form fields, decrypting on API 18
     * and up in the same way getProfileData does.
     */
    @OnClick (R.id.button_login_retry_ripple)
    public void loginRetryTap() {
        callSplashScreen();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            String password = KeyManagementUtil.decryptString(BlazinRewardsPreferences.password, "BlazinRewards");
            getPresenter().profileToken(BlazinRewardsPreferences.email_address, password);
        }
        else
            getPresenter().profileToken(BlazinRewardsPreferences.email_address, BlazinRewardsPreferences.password);
    }

    /**
     * Copies the stored email into the form before logout, because logout clears it from
     * preferences, then empties the password, wipes the session and switches from the retry panel
     * back to the form.
     */
    @OnClick(R.id.cancel_text)
    public void loginRetryCancelTap() {
        if (!TextUtils.isEmpty(BlazinRewardsPreferences.email_address)){
            usernameEdit.setText(BlazinRewardsPreferences.email_address);
        }
        passwordEdit.setText("");
        logout();
        if (loginLayout != null){
            loginLayout.setVisibility(View.VISIBLE);
        }
        if (loginRetryLayout != null) {
            loginRetryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Logs a log_out event, then resets every stored session and profile value: strings and longs
     * become null, the group flags become false and the member count becomes 0. Used for a logout
     * intent, a cancelled retry, an expired session and the kill switch.
     */
    protected void logout() {
        AnalyticsUtil.pushSelectContentEvent(this, "account", "log_out");
        BlazinRewardsPreferences.setString("profile_id", null);
        BlazinRewardsPreferences.setString("profile_refresh_token", null);
        BlazinRewardsPreferences.setString("card_number", null);
        BlazinRewardsPreferences.setString("favorite_location", null);
        BlazinRewardsPreferences.setString("birthdate", null);
        BlazinRewardsPreferences.setString("access_token", null);
        BlazinRewardsPreferences.setLong("access_token_expiration", null);
        BlazinRewardsPreferences.setLong("profile_refresh_token_expiration", null);
        BlazinRewardsPreferences.setString("email_address", null);
        BlazinRewardsPreferences.setString("email_id", null);
        BlazinRewardsPreferences.setString("password", null);
        BlazinRewardsPreferences.setString("first_name", null);
        BlazinRewardsPreferences.setLong("last_checkin_timestamp", null);
        BlazinRewardsPreferences.setString("last_name", null);
        BlazinRewardsPreferences.setString("phone_number", null);
        BlazinRewardsPreferences.setString("phone_id", null);
        BlazinRewardsPreferences.setString("store_code", null);
        BlazinRewardsPreferences.setString("store_postalcode", null);
        BlazinRewardsPreferences.setString("store_state", null);
        BlazinRewardsPreferences.setString("user_id", null);
        BlazinRewardsPreferences.setString("address_id", null);
        BlazinRewardsPreferences.setString("address_line1", null);
        BlazinRewardsPreferences.setString("address_line2", null);
        BlazinRewardsPreferences.setString("address_city", null);
        BlazinRewardsPreferences.setString("address_zipcode", null);
        BlazinRewardsPreferences.setString("address_state_code", null);
        BlazinRewardsPreferences.setString("eps_profile_object", null);
        BlazinRewardsPreferences.setString("group_code", null);
        BlazinRewardsPreferences.setLong("group_timestamp", null);
        BlazinRewardsPreferences.setBoolean("group_lead", false);
        BlazinRewardsPreferences.setBoolean("group_checkin", false);
        BlazinRewardsPreferences.setInt("group_members", 0);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //Help close the keyboard on Tablets
        ViewGroup root = (ViewGroup) findViewById(R.id.rl_layout_activity_login_tablet);
        // When focus lands on the root layout, the soft keyboard is hidden.
        root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) { // Hide soft keyboard when focus changes to layout from some other component
                    hideKeyboard(v);
                }
            }
        });

        if(EpsEnvironment.isCymedexTablet(this)) {
            AnalyticsUtil.pushWingmanEnabledEvent(this, EpsEnvironment.getStoreNumber(this));
        }
        // Must run before any bound field is used below; it fills the @BindView fields and
        // attaches the @OnClick and @OnCheckedChanged handlers.
        ButterKnife.bind(this);

        // The presenter has to exist before the sign-in calls that follow.
        setPresenter(new LoginPresenter(this));

        usernameEdit.addTextChangedListener(textWatcher);
        usernameEdit.setOnFocusChangeListener(this);
        passwordEdit.addTextChangedListener(textWatcher);
        // The password starts masked, and showPasswordTap switches masking on and off.
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        if (isTablet){
            BlazinRewardsPreferences.setBoolean("is_tablet", true);
        }
        mSplashContainer = findViewById(R.id.splash_container);

        ViewUtils.shrinkRegisteredSymbols(bwwNameText);

        // Log out
        if (isLogout()) {
            logout();
        } else {
            callSplashScreen();
            if (!TextUtils.isEmpty(getIntent().getStringExtra("EMAIL_ADDRESS")) && !TextUtils.isEmpty(getIntent().getStringExtra("PASSWORD"))) {
                loginPresenter.profileToken(getIntent().getStringExtra("EMAIL_ADDRESS"), getIntent().getStringExtra("PASSWORD"));
            } else {
                getProfileData();
            }
        }

        loginLayout = (ScrollView) findViewById(R.id.layout_activity_login);
        tabletLoginLayout = findViewById(R.id.rl_layout_activity_login_tablet);

        if (tabletLoginLayout != null) {
            tabletLoginLayout.setVisibility(View.VISIBLE);
        }

        // Starts disabled, with the same colours the text watcher uses for invalid input, until an
        // edit makes the form valid.
        loginButton.setEnabled(false);
        loginButton.setBackgroundColor(getResources().getColor(R.color.background_disabled));
        loginButton.setTextColor(getResources().getColor(R.color.brand_grey));

        // The kill-switch check runs on every creation, after any sign-in attempt has already
        // started.
        getPresenter().killSwitch();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the username field is registered, and leaving it shows any email error on its
        // layout.
        switch (view.getId()) {
            case R.id.username_edit:
                if (!hasFocus) {
                    new EmailValidation(
                            usernameEdit.getText().toString()).validate(usernameEditLayout, getResources());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fills in the email only when one is stored without a password.
        if (!TextUtils.isEmpty(BlazinRewardsPreferences.email_address) && TextUtils.isEmpty
                (BlazinRewardsPreferences.password)) {
            usernameEdit.setText(BlazinRewardsPreferences.email_address);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        AnalyticsUtil.pushOpenScreenEvent(this, "login");
    }

    @Override
    public void profileInformationRetrieved(
            final EpsProfile profile) {
        // Hides any earlier inline error, then asks for the points balance, the last step before
        // updatePointsBalance.
        errorMessageText.setVisibility(View.GONE);

        loginPresenter.getPointsBalance();
    }

    @Override
    public void profileTokenRetrieved(final EpsUserDetails epsUserDetails) {
        // On a phone the contact key is set first. If the password has expired, the user goes to
        // ResetPasswordActivity with the typed password attached as temporary credentials;
        // otherwise the profile is loaded next.
        if(!isTablet) {
            setNotificationsContactId();
        }
        errorMessageText.setVisibility(View.GONE);

        // Check if the password needs to be reset
        if (epsUserDetails.isPasswordExpired) {
            Intent passwordActivityIntent = new Intent(this, ResetPasswordActivity.class);
            epsUserDetails.setTemporaryCredentials(passwordEdit.getText().toString());
            passwordActivityIntent.putExtra("USER", epsUserDetails);
            startActivity(passwordActivityIntent);
        } else {
            loginPresenter.profileInformation();
        }
    }

    @Override
    public void setPresenter(final LoginContract.Presenter presenter) {
        loginPresenter = presenter;
    }

    @Override
    public void showErrorMessage(String message) {
        // Shows the form with the base class's message and hides the retry panel.
        clearSplashScreen();

        super.showErrorMessage(message);

        if(loginLayout != null) {
            loginLayout.setVisibility(View.VISIBLE);
        }

        if(loginRetryLayout != null) {
            loginRetryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkError(String message) {
        // Network failures swap the form for the retry panel, whose buttons lead to loginRetryTap
        // and loginRetryCancelTap.
        clearSplashScreen();
        if(loginLayout != null) {
            loginLayout.setVisibility(View.GONE);
        }

        if(loginRetryLayout != null) {
            loginRetryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showInvalidLogin() {
        // This and the other show* callbacks below clear the splash and show a fixed string
        // through the base class, without changing which layout is visible.
        clearSplashScreen();
        super.showErrorMessage(getResources().getString(R.string.invalid_login));
    }

    @OnCheckedChanged(R.id.show_password_checkbox)
    public void showPasswordTap() {
        // A null transformation shows the password as plain text; unchecking brings the masking
        // back.
        if (showPasswordCheckbox.isChecked()) {
            passwordEdit.setTransformationMethod(null);
        } else {
            passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    @Override
    public void showProfileFrozen() {
        clearSplashScreen();
        super.showErrorMessage(getResources().getString(R.string.profile_frozen));
    }

    @Override
    public void showProfileInactive() {
        clearSplashScreen();
        super.showErrorMessage(getResources().getString(
                R.string.profile_inactive));
    }

    @Override
    public void showPasswordExpired() {
        clearSplashScreen();
        super.showErrorMessage(getResources().getString(R.string.password_expired));
    }

    @Override
    public void showSessionExpired() {
        // Unlike the other messages, this one goes in the inline error text, and the saved session
        // is cleared after it.
        clearSplashScreen();
        errorMessageText.setVisibility(View.VISIBLE);
        errorMessageText.setText(getResources().getString(R.string.session_expired));
        logout();
    }

    @Override
    public void refreshScreenData() {
    }

    @Override
    public void updatePointsBalance() {
        // Last step of a successful sign-in. Tablets set accept_notifications to false, disable
        // push and open HomeActivity with CLEAR_TOP and SINGLE_TOP, while phones hand off to
        // processDeepLink(false). Both paths finish this activity, because finish sits outside the
        // if-else.
        if (isTablet){
            BlazinRewardsPreferences.setBoolean("accept_notifications", false);
            MarketingCloudSdk cdk = MarketingCloudSdk.getInstance();
            cdk.getPushMessageManager().disablePush();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(intent);
        }
        else
            processDeepLink(false);
        this.finish();
    }
}
