/*
 * Runs the sign-up screen. It binds the form fields and validates each one as the user leaves it.
 * On Join Now it builds an EpsEnrollmentInformation and hands it to the presenter's enroll call.
 * The presenter answers through the EnrollContract.View methods: createEnrollmentSuccess stores
 * the returned ids and opens LoginActivity with the entered credentials, while the error methods
 * dismiss the progress dialog and restyle the button as enabled. isDataValid alone decides how the
 * Join Now button looks, and the focus, checkbox and date listeners all end by calling it. Form
 * text is copied into a static Bundle on each pause and is put back in onCreate only after the
 * terms link was tapped.
 */
package com.renvelor.blazinrewards.ui.enroll;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.renvelor.blazinrewards.EpsEnvironment;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.enrollment.EpsAddress;
import com.renvelor.blazinrewards.model.enrollment.EpsEmail;
import com.renvelor.blazinrewards.model.enrollment.EpsEnrollmentInformation;
import com.renvelor.blazinrewards.model.enrollment.EpsPhone;
import com.renvelor.blazinrewards.presenter.enroll.EnrollPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.login.LoginActivity;
import com.renvelor.blazinrewards.ui.utils.Constants;
import com.renvelor.blazinrewards.ui.utils.MaskType;
import com.renvelor.blazinrewards.ui.utils.MaskedWatcher;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.ui.widgets.MonthYearDatePickerDialog;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.renvelor.blazinrewards.util.validation.EmailValidation;
import com.renvelor.blazinrewards.util.validation.FirstNameValidation;
import com.renvelor.blazinrewards.util.validation.LastNameValidation;
import com.renvelor.blazinrewards.util.validation.PhoneValidation;
import com.renvelor.blazinrewards.util.validation.TextValidationUtility;
import com.renvelor.blazinrewards.util.validation.ZipCodeValidation;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The activity is the presenter's view and is also registered in onCreate as the touch and focus
 * listener of each text field except the birthday field.
 */
public class EnrollActivity extends BaseActivity implements EnrollContract.View,
        View.OnTouchListener, View.OnFocusChangeListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.first_name_edit_layout) TextInputLayout firstNameEditLayout;
    @BindView(R.id.first_name_edit) TextInputEditText firstNameEdit;
    @BindView(R.id.last_name_edit_layout) TextInputLayout lastNameEditLayout;
    @BindView(R.id.last_name_edit) TextInputEditText lastNameEdit;
    @BindView(R.id.email_edit_layout) TextInputLayout emailEditLayout;
    @BindView(R.id.email_edit) TextInputEditText emailEdit;
    @BindView(R.id.phone_edit_layout) TextInputLayout phoneEditLayout;
    @BindView(R.id.phone_edit) TextInputEditText phoneEdit;
    @BindView(R.id.zipcode_edit_layout) TextInputLayout zipcodeEditLayout;
    @BindView(R.id.zipcode_edit) TextInputEditText zipcodeEdit;
    @BindView(R.id.birthday_edit_layout) TextInputLayout birthdayEditLayout;
    @BindView(R.id.birthday_edit) TextView birthdayEdit;
    @BindView(R.id.password_edit_layout) TextInputLayout passwordEditLayout;
    @BindView(R.id.password_edit) TextInputEditText passwordEdit;
    @BindView(R.id.password_confirm_edit_layout) TextInputLayout passwordConfirmEditLayout;
    @BindView(R.id.password_confirm_edit) TextInputEditText passwordConfirmEdit;
    @BindView(R.id.join_now_button) TextView joinNowButton;
    @BindView(R.id.enroll_info_text) TextView enrollDetailsView;
    @BindView(R.id.chkStaylogged) CheckBox checkStayLogged;

    @BindView(R.id.chkOverEighteenYears) CheckBox checkOver18;

    @BindView(android.R.id.content) View topLevelView;

    /**
     * The field that last received ACTION_UP; setHintEditText compares a newly touched view
     * against it to put the phone hint back once focus moves away from the phone field.
     */
    private TextInputEditText mOldEditText;

    /**
     * Set by the terms span's click handler and copied into the saved Bundle on pause;
     * restoreInstanceState resets it.
     */
    private boolean termsAndConditionsClicked = false;
    /**
     * Static, so it reflects the most recent instance: true from onStart until onDestroy. It gates
     * joinNowTap and the removal of the progress dialog.
     */
    public static boolean isActive = false;

    /**
     * Static, so it outlives this activity instance. onPause writes into it every time, and
     * onCreate reads it back only when the terms flag is set.
     */
    private static Bundle internalSavedInstanceState;

    private InputMethodManager imm;

    private ProgressDialogFragment progressDialogFragment;

    /**
     * Blocks a second submission while one is in flight; joinNowTap sets it and
     * dismissProgressIndicator clears it.
     */
    private boolean processingEnrollment = false;

    private TextView mPrivacyLink;

    /**
     * Bundle keys shared by saveInstanceState and restoreInstanceState; both must use the same key
     * for a value to survive.
     */
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String EMAIL_ADDRESS = "email_address";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String ZIP_CODE = "zip_code";
    private static final String BIRTH_DATE = "birth_date";
    private static final String TERMS_CONDITIONS = "terms_conditions";

    private static final String CHAR_CHECK_REGEX = "[-a-zA-Z-\u00c7\u00fc\u00e9\u00e2\u00e4\u00e0\u00e5\u00e7\u00ea\u00eb\u00e8\u00ef\u00ee\u00ec\u00c4\u00c5\u00c9\u00e6\u00c6\u00f4\u00f6\u00f2\u00fb\u00f9\u00ff\u00d6\u00dc\u00e1\u00ed\u00f3\u00fa\u00f1\u00d1 '\u2019]";

    private EnrollContract.Presenter enrollPresenter;

    /**
     * Parsed as HTML by setClickLinkHTML. The anchor becomes a span that opens
     * TermsAndConditionsActivity, so its href is never followed.
     */
    private final String mLink =
            "By Creating an account, I certify that I am over 18 and agree to " +
                    "<a href=\"https://terms.example/Enrollment/Enrollment/GetTAndC?fileName=~%2FContent%2Fdocs%2FTERMS%20AND%20CONDITIONS.pdf\">" + "Terms &amp; " +
                    "Conditions." +
                    "</a>";

    @OnClick(R.id.closeButton) public void activityEnrollTap() {
        finish();
    }

    @OnClick(R.id.birthday_edit_layout) public void birthdateLayoutTap() {
        birthdateEditTap();
    }

    @OnClick(R.id.birthday_edit) public void birthdateEditTap() {
        // Keeps the birthday view from taking focus on a tap, so the tap only opens the picker.
        birthdayEdit.setFocusable(false);

        // With no earlier pick, the picker opens eighteen years before today, at the current
        // month.
        DateTime defaultDateTime = DateTime.now().minusYears(18);

        MonthYearDatePickerDialog datePickerDialog;
        // Both checks must pass; they stay -1 until the first pick. The stored month is 1-based,
        // which is why the initial month passed to the picker below subtracts one.
        if (currentlySelectedYear > -1 && currentlySelectedMonth > -1){
            datePickerDialog = new MonthYearDatePickerDialog(this,
                    new MonthYearDatePickerDialog.OnDateSetListener() {
                        @Override public void onDateSet(int year, int month) {
                        // note that the month from datepicker starts from 0
                        // so we need to normalize the date with +1
                        month++;
                        // For example, a picker index of 2 becomes month 3 and year 1990 here.
                        birthdayEdit.setText(Utilities.formatDateMMYYYY(month, year));
                        birthdayEdit.setTextColor(getResources().getColor(R.color.brand_black));

                        // The month is zero-padded to two digits and the year appended, so March
                        // 1990 is passed as 031990; validateBirthDate strips any non-digits
                        // anyway.
                        if (validateBirthDate((month < 10 ? "0" + Integer.toString(month) :
                                Integer.toString(month)) + Integer.toString(year), true))
                        {
                            clearError(birthdayEditLayout);
                        }

                            // save currently selected month
                            currentlySelectedYear = year;
                            currentlySelectedMonth = month;

                            // Passing false refreshes the button without showing errors on fields
                            // the user has not reached yet.
                            isDataValid(false);
                        }
                    }, currentlySelectedYear, currentlySelectedMonth - 1);
        } else {
            // Same handler as the branch above; only the starting year and month differ.
            datePickerDialog = new MonthYearDatePickerDialog(this,
                    new MonthYearDatePickerDialog.OnDateSetListener() {
                        @Override public void onDateSet(int year, int month) {
                        // note that the month from datepicker starts from 0
                        // so we need to normalize the date with +1
                        month++;
                        birthdayEdit.setText(Utilities.formatDateMMYYYY(month, year));
                        birthdayEdit.setTextColor(getResources().getColor(R.color.brand_black));

                        if (validateBirthDate((month < 10 ? "0" + Integer.toString(month) :
                                Integer.toString(month)) + Integer.toString(year), true))
                        {
                            clearError(birthdayEditLayout);
                        }

                            // save currently selected month
                            currentlySelectedYear = year;
                            currentlySelectedMonth = month;

                            isDataValid(false);
                        }
                    }, defaultDateTime.getYear(), defaultDateTime.getMonthOfYear() - 1);
        }

        datePickerDialog.show();
    }

    @OnCheckedChanged(R.id.chkOverEighteenYears) public void checkOverEighteenTap() {
        // Passing true shows errors on every field whenever the box is toggled. isDataValid
        // already includes the checkbox, so the inner isChecked test restyles the same way it did.
        if (isDataValid(true)) {
            if (checkOver18.isChecked()) {
                setJoinNowButtonEnabled();
            } else {
                setJoinNowButtonDisabled();
            }
        } else {
            setJoinNowButtonDisabled();
        }
    }

    @Override
    public void createEnrollment () {
        // Reads the form directly, so it must run after the fields are validated; joinNowTap calls
        // it only after isDataValid(true) passed.
        EpsEmail email = new EpsEmail();
        email.emailAddress = emailEdit.getText().toString().trim();
        email.deliveryStatus = "G";
        email.locationCode = "B";
        email.channelCode = "EM";

        EpsPhone phone = new EpsPhone();
        // Keeps only digits and dots, so masked text such as (555) 123-4567 is sent as 5551234567.
        phone.phoneNumber = phoneEdit
                .getText()
                .toString().replaceAll("[^\\d.]", "");
        phone.locationCode = "H";
        phone.deliveryStatus = "G";
        phone.channelCode = "PH";
        phone.frequency = Constants.PROFILE_PHONE_FREQUENCY;
        phone.phoneCountryCode = "USA";

        List<EpsEmail> emails = new ArrayList<>();
        emails.add(email);

        List<EpsPhone> phones = new ArrayList<>();
        phones.add(phone);

        List<EpsAddress> addresses = new ArrayList<>();
        EpsAddress address = new EpsAddress();
        // The zip code is sent as typed, untrimmed, unlike the names and the email.
        address.postalCode = zipcodeEdit.getText().toString();
        addresses.add(address);

        EpsEnrollmentInformation information = new EpsEnrollmentInformation();
        information.firstName = firstNameEdit.getText().toString().trim();
        information.lastName = lastNameEdit.getText().toString().trim();
        information.emails = emails;
        information.phones = phones;
        information.addresses = addresses;
        // The password is not trimmed, so surrounding spaces are part of it, and the same raw text
        // is passed on to LoginActivity after success.
        information.password = passwordEdit.getText().toString();
        information.username = email.emailAddress.toUpperCase();
        information.globalOptOut = Constants.PROFILE_GLOBAL_OPT_OUT;
        information.sourceCode = "WEB";
        // isTablet comes from BaseActivity; it alone picks between the two channel codes.
        if (isTablet) {
            information.enrollChannelCode = "MOB";
        } else {
            information.enrollChannelCode = "AND";
        }
        // Only month and year are collected, so the day is fixed at 15. A field showing 03/1990
        // would produce 15/03/1990 before conversion.
        information.birthDate = Utilities.formatBirthDateDDMMYYYYToUTC("15/"
                + birthdayEdit.getText().toString());

        // The progress dialog stays up until the presenter calls back through
        // dismissProgressIndicator, showErrorMessage or createEnrollmentSuccess.
        getPresenter().enroll(information);
    }

    @Override
    public void createEnrollmentSuccess(EpsEnrollmentInformation model) {
        // Each id is stored only when present, so an empty value from the server leaves any
        // earlier stored value in place.
        if (!TextUtils.isEmpty(model.profileId)) {
            BlazinRewardsPreferences.setString("profile_id",
                    model.profileId);
        }
        if (!TextUtils.isEmpty(model.cardNumber)) {
            BlazinRewardsPreferences.setString("card_number",
                    model.cardNumber);
        }

        // The login screen receives the email as typed, without trimming, together with the
        // password in the extras.
        Intent intent = new Intent(EnrollActivity.this, LoginActivity.class);
        intent.putExtra("EMAIL_ADDRESS", emailEdit.getText().toString());
        intent.putExtra("PASSWORD", passwordEdit.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void dismissProgressIndicator(int errorCode) {
        // Removal uses commitAllowingStateLoss so the callback can arrive after
        // onSaveInstanceState without throwing. The isActive check skips removal once onDestroy
        // has run.
        if (progressDialogFragment != null && isActive) {
            getSupportFragmentManager().beginTransaction().remove(progressDialogFragment).commitAllowingStateLoss();
            progressDialogFragment = null;
        }

        // Reset regardless of errorCode, so the user can tap Join Now again.
        processingEnrollment = false;
        setJoinNowButtonEnabled();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override public EnrollContract.Presenter getPresenter() {
        return enrollPresenter;
    }

    /**
     * Checks every field and restyles the Join Now button to match. With showErrors false no new
     * errors appear, but password errors are still cleared whenever the field is non-empty, except
     * the confirm error while the two passwords differ.
     */
    private boolean isDataValid(boolean showErrors) {
        // every field is validated so that all errors are shown at once
        boolean firstNameValid = firstNameValidate(showErrors);
        boolean lastNameValid = lastNameValidate(showErrors);
        // Each validator is written before the && so it always runs and sets its own error;
        // validInfo && emailValidate(...) would skip the later fields once one failed.
        boolean validInfo = lastNameValid && firstNameValid;
        validInfo = emailValidate(showErrors) && validInfo;
        validInfo = phoneNumberValidate(showErrors) && validInfo;
        validInfo = zipCodeValidate(showErrors) && validInfo;

        if (passwordEdit.length() == 0) {
            if (showErrors) setError(passwordEditLayout, null, null, R.string.enter_passsword_error_message);
            validInfo = false;
        } else {
            clearError(passwordEditLayout);
        }

        if (passwordConfirmEdit.length() == 0) {
            if (showErrors) setError(passwordConfirmEditLayout, null, null, R.string.enter_passsword_error_message);
            validInfo = false;
        } else if (showErrors || passwordEdit.getText().toString().equals(passwordConfirmEdit.getText().toString())) {
            clearError(passwordConfirmEditLayout);
        }

        // Runs after the two checks above, so with showErrors true a mismatch replaces the clear
        // that was just applied.
        if (passwordEdit.length() != 0 && passwordConfirmEdit.length() != 0 &&
                !passwordEdit.getText().toString().equals(passwordConfirmEdit.getText().toString())) {
            if (showErrors) setError(passwordConfirmEditLayout, null, null, R.string.error_password_confirm_message);
            validInfo = false;
        }

        // The test counts characters of the masked text, separators included, not only digits.
        if (phoneEdit.length() == 0 || phoneEdit.length() < 10) {
            if (showErrors) setError(phoneEditLayout, null, null, R.string.enter_phone_error_message);
            validInfo = false;
        }

        if (birthdayEdit.length() == 0) {
            if (showErrors) setError(birthdayEditLayout, null, null, R.string.enter_dob_error_message);
            validInfo = false;
        } else {
            // validate birthdate
            if (!validateBirthDate(birthdayEdit.getText().toString(), showErrors)) {
                validInfo = false;
            }
        }

        // The checkbox shows no error; it only keeps the result false.
        if (! checkOver18.isChecked()) {
            validInfo = false;
        }

        if (validInfo) {
            setJoinNowButtonEnabled();
        } else {
            setJoinNowButtonDisabled();
        }

        return validInfo;
    }

    @OnClick(R.id.join_now_button) public void joinNowTap() {
        // Validates with errors shown first, so a tap on a disabled-looking button still tells the
        // user what is missing.
        if (isDataValid(true)) {
            // open Enroll
            if (!processingEnrollment && isActive) {
                // Analytics: notify sign up
                AnalyticsUtil.pushSignUpEvent(this, "android_app");

                // The tag lets the fragment be found again, but removal elsewhere uses the stored
                // progressDialogFragment reference.
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                progressDialogFragment = ProgressDialogFragment.newInstance();
                progressDialogFragment.show(supportFragmentManager, "progress_dialog_frame");

                // Set before createEnrollment so a second tap during the request returns early.
                processingEnrollment = true;

                setJoinNowButtonDisabled();

                createEnrollment();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Must run before any tap, since getPresenter simply returns this field.
        setPresenter(new EnrollPresenter(this));
        mSplashContainer = findViewById(R.id.splash_container);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Must be bound before setClickLinkHTML, which sets its text.
        mPrivacyLink = (TextView) findViewById(R.id.txt_title_certify_activity_enroll);
        setClickLinkHTML();

        emailEdit.setOnFocusChangeListener(this);
        emailEdit.setOnTouchListener(this);
        phoneEdit.setOnFocusChangeListener(this);
        // MaskedWatcher formats the phone number as it is typed; onTouch and the length check in
        // isDataValid work on this masked text.
        phoneEdit.addTextChangedListener(new MaskedWatcher(this, phoneEditLayout, phoneEdit, MaskType.PHONE_NUMBER));
        phoneEdit.setOnTouchListener(this);
        firstNameEdit.setOnFocusChangeListener(this);
        firstNameEdit.setOnTouchListener(this);

        firstNameEdit.addTextChangedListener(new TextWatcher() {

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Only clears the error: it fires once the text matches the name pattern, which
                // allows at most one space between two runs of allowed characters. Errors are set
                // only on focus loss or submit.
                if (editable != null && editable.length() > 0) {
                    if (TextValidationUtility.validateWithPattern
                            (firstNameEdit.getText().toString(), "^[-a-zA-Z-\u00c7\u00fc\u00e9\u00e2\u00e4\u00e0\u00e5\u00e7\u00ea\u00eb\u00e8\u00ef\u00ee\u00ec\u00c4\u00c5\u00c9\u00e6\u00c6\u00f4\u00f6\u00f2\u00fb\u00f9\u00ff\u00d6\u00dc\u00e1\u00ed\u00f3\u00fa\u00f1\u00d1'\u2019]* {0,1}[-a-zA-Z-\u00c7\u00fc\u00e9\u00e2\u00e4\u00e0\u00e5\u00e7\u00ea\u00eb\u00e8\u00ef\u00ee\u00ec\u00c4\u00c5\u00c9\u00e6\u00c6\u00f4\u00f6\u00f2\u00fb\u00f9\u00ff\u00d6\u00dc\u00e1\u00ed\u00f3\u00fa\u00f1\u00d1'\u2019]*$")) {
                        clearError(firstNameEditLayout);
                    }
                }
            }
        });

        lastNameEdit.setOnFocusChangeListener(this);
        lastNameEdit.setOnTouchListener(this);

        lastNameEdit.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable != null && editable.length() > 0) {
                    if (TextValidationUtility.validateWithPattern
                            (lastNameEdit.getText().toString(), "^[-a-zA-Z-\u00c7\u00fc\u00e9\u00e2\u00e4\u00e0\u00e5\u00e7\u00ea\u00eb\u00e8\u00ef\u00ee\u00ec\u00c4\u00c5\u00c9\u00e6\u00c6\u00f4\u00f6\u00f2\u00fb\u00f9\u00ff\u00d6\u00dc\u00e1\u00ed\u00f3\u00fa\u00f1\u00d1'\u2019]* {0,1}[-a-zA-Z-\u00c7\u00fc\u00e9\u00e2\u00e4\u00e0\u00e5\u00e7\u00ea\u00eb\u00e8\u00ef\u00ee\u00ec\u00c4\u00c5\u00c9\u00e6\u00c6\u00f4\u00f6\u00f2\u00fb\u00f9\u00ff\u00d6\u00dc\u00e1\u00ed\u00f3\u00fa\u00f1\u00d1'\u2019]*$")) {
                        clearError(lastNameEditLayout);
                    }
                }
            }
        });

        zipcodeEdit.setOnFocusChangeListener(this);
        zipcodeEdit.setOnTouchListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnTouchListener(this);
        // Both password fields are masked in code.
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        passwordConfirmEdit.setOnFocusChangeListener(this);
        passwordConfirmEdit.setOnTouchListener(this);
        passwordConfirmEdit.setTransformationMethod(new PasswordTransformationMethod());
        // set up the Done button
        passwordConfirmEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Done and Next move focus to the over-18 box. Done also hides the keyboard and still
            // returns false, so the default Done handling runs as well.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkOver18.requestFocus();
                    if (ViewUtils.isKeyboardUp(topLevelView)) {
                        hideKeyboard(topLevelView);
                    }
                    return false;
                }
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    checkOver18.requestFocus();
                    return true;
                }
                return false;
            }
        });

        // Starts input on the first name field.
        firstNameEdit.requestFocus();

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("");

        ViewUtils.removeUnderlines(enrollDetailsView);
        ViewUtils.shrinkRegisteredSymbols(enrollDetailsView);

        // The terms details view is hidden when EpsEnvironment's tablet check holds.
        if (EpsEnvironment.isCymedexTablet(this)) {
            enrollDetailsView.setVisibility(View.GONE);
        }

        // The form is restored only when the user left for the terms screen. Other pauses still
        // save into the Bundle but are ignored here.
        if (internalSavedInstanceState != null &&
                internalSavedInstanceState.getBoolean(TERMS_CONDITIONS)) {
            restoreInstanceState(internalSavedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        isActive = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The dialog is removed on every pause. processingEnrollment is not touched here, so only
        // a presenter callback makes the button tappable again.
        if (progressDialogFragment != null && isActive) {
            getSupportFragmentManager().beginTransaction().remove
                    (progressDialogFragment).commitAllowingStateLoss();
            progressDialogFragment = null;
        }

        // Created lazily on the first pause and reused afterwards. Keys are only added, so a field
        // cleared later keeps its older saved value.
        if (internalSavedInstanceState == null) {
            internalSavedInstanceState = new Bundle();
        }

        saveInstanceState(internalSavedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Marks the screen live before joinNowTap can proceed.
        isActive = true;

        // Analytics: notify the screen is open
        AnalyticsUtil.pushOpenScreenEvent(this, "enroll");

        if (EpsEnvironment.isCymedexTablet(this)) {
            checkStayLogged.setVisibility(View.GONE);
        }
    }

    @Override public void onUserInteraction() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so the field's own touch handling still runs after this placement of
        // cursor and keyboard.
        int eventaction = event.getAction();
        if (v instanceof TextInputEditText) {
            switch (eventaction) {
                case MotionEvent.ACTION_DOWN: {
                    TextInputEditText edittext = (TextInputEditText) v;
                    imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
                    setHintEditText(v);

                    edittext.requestFocus();

                    Layout layout = edittext.getLayout();
                    if(layout!=null) {
                        float x = event.getX();
                        float scrollX = edittext.getScrollX();
                        float finalX = x + scrollX;

                        int line = 0;
                        int offset = layout.getOffsetForHorizontal(line, finalX);

                        // For text abc, a tap past the end returns offset 3 and selects 3. A tap
                        // nearer the second character returns 2 and selects 1. Offset 0 leaves the
                        // default placement.
                        if (offset > 0) {
                            // Touch area is not outside EditText
                            if (finalX > layout.getLineMax(0)) {
                                edittext.setSelection(offset);
                            } else {
                                edittext.setSelection(offset - 1);
                            }
                        }
                    }
                    // Pulls the cursor back one place from positions 5 and 3, and from 4 when only
                    // two digits are entered, so taps land before the mask characters
                    // MaskedWatcher inserts.
                    if (v == phoneEdit) {
                        if (edittext.getSelectionStart() == 5) {
                            edittext.setSelection(4);
                        } else if (edittext.getSelectionStart() == 4 &&
                                edittext.getText().toString().replaceAll("[^\\d.]", "").length() == 2) {
                            edittext.setSelection(3);
                        } else if (edittext.getSelectionStart() == 3) {
                            edittext.setSelection(2);
                        }
                    }
                } break;
                case MotionEvent.ACTION_UP: {
                    // Remembered on release so the next ACTION_DOWN on another field can reset the
                    // phone hint.
                    mOldEditText = (TextInputEditText) v;
                } break;
            }
        }
        return false;
    }

    /**
     * Only non-empty saved values are written back, so fields with no saved value keep their
     * current text.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(savedInstanceState.getString(FIRST_NAME))) {
            firstNameEdit.setText(savedInstanceState.getString(FIRST_NAME));
        }
        if (!TextUtils.isEmpty(savedInstanceState.getString(LAST_NAME))) {
            lastNameEdit.setText(savedInstanceState.getString(LAST_NAME));
        }
        if (!TextUtils.isEmpty(savedInstanceState.getString(EMAIL_ADDRESS))) {
            emailEdit.setText(savedInstanceState.getString(EMAIL_ADDRESS));
        }
        if (!TextUtils.isEmpty(savedInstanceState.getString(PHONE_NUMBER))) {
            phoneEdit.setText(savedInstanceState.getString(PHONE_NUMBER));
        }
        if (!TextUtils.isEmpty(savedInstanceState.getString(ZIP_CODE))) {
            zipcodeEdit.setText(savedInstanceState.getString(ZIP_CODE));
        }
        if (!TextUtils.isEmpty(savedInstanceState.getString(BIRTH_DATE))) {
            birthdayEdit.setText(savedInstanceState.getString(BIRTH_DATE));
        }

        // Clears the flag in the shared Bundle itself, so a later onCreate restores nothing unless
        // the terms link is tapped again.
        savedInstanceState.putBoolean(TERMS_CONDITIONS, false);
        termsAndConditionsClicked = false;
    }

    /**
     * Writes into the given Bundle in place. The terms flag is only ever set to true here;
     * restoreInstanceState is what turns it off.
     */
    private void saveInstanceState(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(firstNameEdit.getText().toString())) {
            savedInstanceState.putString(FIRST_NAME, firstNameEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(lastNameEdit.getText().toString())) {
            savedInstanceState.putString(LAST_NAME, lastNameEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(emailEdit.getText().toString())) {
            savedInstanceState.putString(EMAIL_ADDRESS, emailEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
            savedInstanceState.putString(PHONE_NUMBER, phoneEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(zipcodeEdit.getText().toString())) {
            savedInstanceState.putString(ZIP_CODE, zipcodeEdit.getText().toString());
        }
        // Skips text equal to the birthday hint string, so that hint is never saved as a date.
        if (!TextUtils.isEmpty(birthdayEdit.getText().toString()) &&
                !birthdayEdit.getText().toString().equals(getResources().getString(R.string.hint_birthday))) {
            savedInstanceState.putString(BIRTH_DATE, birthdayEdit.getText().toString());
        }

        if (termsAndConditionsClicked) {
            savedInstanceState.putBoolean(TERMS_CONDITIONS, true);
        }
    }

    /**
     * The phone field shows the format hint while touched and gets its plain hint back when a
     * different field is touched after it.
     */
    private void setHintEditText(View view) {
        if (view.getId() == R.id.phone_edit) {
            phoneEdit.setHint(R.string.hint_phone_format);
        }
        if (mOldEditText != view) {
            if (mOldEditText == phoneEdit) {
                phoneEdit.setHint(R.string.hint_phone);
            }
        }
    }

    /**
     * Swaps one URLSpan for a ClickableSpan over the same range with the same flags. The click
     * records that the terms were opened and starts TermsAndConditionsActivity.
     */
    protected void onClickable(SpannableStringBuilder strBuilder, final URLSpan span) {

        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);

        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                termsAndConditionsClicked = true;

                Intent intent = new Intent(EnrollActivity.this, TermsAndConditionsActivity.class);
                startActivity(intent);
            }
        };

        strBuilder.setSpan(clickable, start, end, flags);

        // The URLSpan is removed after the new span is added, so the text never opens the href.
        strBuilder.removeSpan(span);
    }

    @Override
    public void onFocusChange(View view, boolean gainFocus) {
      // Each field is validated with errors only when it loses focus; gaining focus changes
      // nothing except the button refresh below.
      switch (view.getId()) {
        case R.id.first_name_edit: {
            if (!gainFocus) {
                firstNameValidate(true);
            }
        }
        break;
        case R.id.last_name_edit: {
            if (!gainFocus) {
                lastNameValidate(true);
            }
        }
        break;
        case R.id.email_edit: {
            if (!gainFocus) {
                emailValidate(true);
            }
        }
        break;
        case R.id.phone_edit: {
            if (!gainFocus) {
                phoneNumberValidate(true);
            }
        }
        break;
        case R.id.zipcode_edit: {
            if (!gainFocus) {
                zipCodeValidate(true);
            }
        }
        break;
        case R.id.password_edit: {
            if (! gainFocus) {
                if (passwordEdit.length() == 0) {
                    setError(passwordEditLayout, null, null, R.string.enter_passsword_error_message);
                } else {
                    clearError(passwordEditLayout);
                }
            }
        }
        break;
        case R.id.password_confirm_edit: {
            if (! gainFocus) {
                if (passwordConfirmEdit.length() == 0) {
                    setError(passwordConfirmEditLayout, null, null, R.string.enter_passsword_error_message);
                } else {
                    if (passwordEdit.length() != 0 && passwordConfirmEdit.length() != 0 &&
                            !passwordEdit.getText().toString().equals(passwordConfirmEdit.getText().toString())) {
                        setError(passwordConfirmEditLayout, null, null, R.string.error_password_confirm_message);
                    } else {
                        clearError(passwordConfirmEditLayout);
                    }
                }
            }
        }
        break;
      }

        // isDataValid restyles the button itself; this branch applies the same style again from
        // its result.
        if (isDataValid(false)) {
            setJoinNowButtonEnabled();
        } else {
            setJoinNowButtonDisabled();
        }
    }

    /**
     * When pattern is non-null, the message comes from getErrorMessage for the field's current
     * text; otherwise it is the resource string for id.
     */
    private void setError(TextInputLayout textInputLayout, TextInputEditText textInputEditText, String pattern, int id) {
        String err = getResources().getString(id);
        if (pattern != null) {
            String text = textInputEditText.getText().toString();
            err = getErrorMessage(text, pattern, err);
        }
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(err);
    }

    private void clearError(TextInputLayout textInputLayout) {
        textInputLayout.setErrorEnabled(false);
        textInputLayout.setError(null);
    }

    /**
     * Two spaces anywhere win first, then two apostrophes. Otherwise the characters left after
     * removing pattern matches are shown. If pattern matched every allowed character, Ann2 would
     * leave 2 for the message; nothing left means the given error.
     */
    private String getErrorMessage(String text, String pattern, String error) {
        String textNew = text.replaceAll(pattern, "");
        if (text.contains("  ")) {
            return getResources().getString(R.string.max_of_single_space);
        } else if (text.contains("''")) {
            return getResources().getString(R.string.max_of_single_apostrophe);
        } else {
            if (textNew.length() > 0) {
                return String.format(getResources().getString(R.string.char_not_allowed), textNew);
            }
        }
        return error;
    }

    /**
     * Html.fromHtml turns the anchor into a URLSpan, and each URLSpan is replaced through
     * onClickable before the text is set.
     */
    protected void setClickLinkHTML() {
        // replace the link spans so the terms open inside the app
        CharSequence sequence = Html.fromHtml(mLink);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            onClickable(strBuilder, span);
        }
        mPrivacyLink.setText(strBuilder);

        MovementMethod m = mPrivacyLink.getMovementMethod();
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            mPrivacyLink.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void setJoinNowButtonDisabled() {
        joinNowButton.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
        joinNowButton.setTextColor(getResources().getColor(R.color.brand_grey));
    }

    private void setJoinNowButtonEnabled() {
        joinNowButton.setBackgroundResource(R.drawable.rounded_button_noborder);
        joinNowButton.setTextColor(getResources().getColor(R.color.brand_black));
    }

    @Override
    public void refreshScreenData() {

    }

    @Override public void setPresenter(EnrollContract.Presenter presenter) {
        enrollPresenter = presenter;
    }

    @Override public void showErrorMessage(String errorMessage) {
        // The argument is passed through but not read by dismissProgressIndicator. Any error first
        // removes the dialog and re-enables the button.
        dismissProgressIndicator(18);
        super.showErrorMessage(errorMessage);
    }

    /**
     * Routes through this class's showErrorMessage, so the dismiss call runs a second time; that
     * is harmless because the dialog reference is already null.
     */
    @Override public void showEmailInUseError() {
        dismissProgressIndicator(18);
        showErrorMessage(getResources().getString(R.string.email_in_use));
    }

    /**
     * Digits and dots are kept before the ViewUtils checks. Both checks always run; if both fail,
     * the second message replaces the year message on the layout.
     */
    private boolean validateBirthDate(String birthDate, boolean errorEnabled) {
        String number = birthDate.replaceAll("[^\\d.]", "");

        boolean valid = true;

        if (!ViewUtils.isYearOfBirthValid(number)) {
            if (errorEnabled) {
                birthdayEditLayout.setErrorEnabled(true);
                birthdayEditLayout.setError(getResources()
                        .getString(R.string.error_dob_year));
            }

            valid = false;
        }

        if (!ViewUtils.isDoBValid(number)) {
            if (errorEnabled) {
                birthdayEditLayout.setErrorEnabled(true);
                birthdayEditLayout.setError(getResources()
                        .getString(R.string.error_dob_message));
            }

            valid = false;
        }

        return valid;
    }

    /**
     * A fresh FirstNameValidation is built from the current text on each call. Its message is
     * written to the layout only when errorEnabled, but isValid is returned either way.
     */
    private boolean firstNameValidate(boolean errorEnabled) {
        FirstNameValidation firstNameValidation
                = new FirstNameValidation(firstNameEdit.getText().toString());
        if (errorEnabled) {
            firstNameValidation.validate(firstNameEditLayout, getResources());
        }

        return firstNameValidation.isValid();
    }

    /**
     * Same pattern as firstNameValidate, applied to the last name field and its layout.
     */
    private boolean lastNameValidate(boolean errorEnabled) {
        LastNameValidation lastNameValidation
                = new LastNameValidation(lastNameEdit.getText().toString());

        if (errorEnabled) {
            lastNameValidation.validate(lastNameEditLayout, getResources());
        }

        return lastNameValidation.isValid();
    }

    /**
     * The email text is validated untrimmed, while createEnrollment trims it before sending.
     */
    private boolean emailValidate(boolean errorEnabled) {
        EmailValidation emailValidation = new EmailValidation(emailEdit.getText().toString());

        if (errorEnabled) {
            emailValidation.validate(emailEditLayout, getResources());
        }

        return emailValidation.isValid();
    }

    /**
     * Validates the masked phone text as shown, using the same construction pattern as the other
     * field validators.
     */
    private boolean phoneNumberValidate(boolean errorEnabled) {

        PhoneValidation phoneValidation
                = new PhoneValidation(phoneEdit.getText().toString(),
                13);

        if (errorEnabled) {
            phoneValidation.validate(phoneEditLayout, getResources());
        }

        return phoneValidation.isValid();
    }

    /**
     * Same pattern as the other validators; the text checked here is what createEnrollment sends
     * unchanged.
     */
    private boolean zipCodeValidate(boolean errorEnabled) {

        ZipCodeValidation zipCodeValidation
                = new ZipCodeValidation(zipcodeEdit.getText().toString());

        if (errorEnabled) {
            zipCodeValidation.validate(zipcodeEditLayout, getResources());
        }

        return zipCodeValidation.isValid();
    }

    /**
     * -1 means no date picked yet. After a pick, the month is held 1-based, for example 3 for
     * March, and birthdateEditTap converts it back for the picker.
     */
    private int currentlySelectedYear = -1;
    private int currentlySelectedMonth = -1;
}
