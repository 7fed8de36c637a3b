/*
 * Lets the member edit their profile and saves it through ProfilePresenter. onCreate fills the
 * form from the stored profile, or from a basic one built by Utilities, and then calls
 * refreshScreenData. That method checks the two profile tokens: if both have expired the user must
 * sign in again, if only the access token has expired it is refreshed, and otherwise the profile
 * is requested. A retrieved profile replaces mEpsProfile and refills the form. Saving validates
 * every field, writes the values into mEpsProfile and sends that same object, so mEpsProfile is
 * shared between the form, the server answers and the save.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.enrollment.EpsAddress;
import com.renvelor.blazinrewards.model.enrollment.EpsEmail;
import com.renvelor.blazinrewards.model.enrollment.EpsPhone;
import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.presenter.profile.ProfilePresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.blazinrewards.util.validation.EmailValidation;
import com.renvelor.blazinrewards.util.validation.FirstNameValidation;
import com.renvelor.blazinrewards.util.validation.LastNameValidation;
import com.renvelor.blazinrewards.util.validation.PhoneValidation;
import com.renvelor.blazinrewards.util.validation.TextValidation;
import com.renvelor.blazinrewards.util.validation.ZipCodeValidation;

import java.util.List;

/**
 * Edits the member's name, e-mail, phone and zip code. The form starts from the stored profile
 * (or one built from the stored fields), is refreshed from the server, and saves the whole
 * profile back with the changed fields.
 */
public class ProfileInformationActivity extends BaseActivity implements ProfileContract.View {

    private EditText mFirstNameEdit;
    private EditText mLastNameEdit;
    private EditText mEmailEdit;
    private EditText mPhoneEdit;
    private EditText mZipCodeEdit;
    private ProgressBar mProgressBar;

    private ProfileContract.Presenter mProfilePresenter;
    /**
     * The profile being edited. profileInformationRetrieved replaces it, and saveTap changes it in
     * place before sending it.
     */
    private EpsProfile mEpsProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_information);

        mFirstNameEdit = (EditText) findViewById(R.id.profile_info_first_name);
        mLastNameEdit = (EditText) findViewById(R.id.profile_info_last_name);
        mEmailEdit = (EditText) findViewById(R.id.profile_info_email);
        mPhoneEdit = (EditText) findViewById(R.id.profile_info_phone);
        mZipCodeEdit = (EditText) findViewById(R.id.profile_info_zip_code);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        findViewById(R.id.profile_info_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTap(view);
            }
        });

        setPresenter(new ProfilePresenter(this));

        // The same stored profile EnterShippingInformationActivity reads.
        mEpsProfile = (EpsProfile) BlazinRewardsPreferences.getObject(BlazinRewardsPreferences.eps_profile_object, EpsProfile.class);
        // A null result means nothing is stored; the basic profile gives showProfile an object to
        // read.
        if (mEpsProfile == null) {
            mEpsProfile = Utilities.getBasicEpsProfile(isTablet);
        }
        // The stored values show at once, so the form is not empty while the request is running.
        showProfile();

        // This runs after setPresenter, because every branch of refreshScreenData except
        // userHasExpired goes through getPresenter().
        refreshScreenData();
    }

    @Override
    public void refreshScreenData() {
        // When only the access token has expired, this pass refreshes it and does not request the
        // profile or show the progress bar.
        if (profileAccessTokenHasExpired()) {
            if (profileRefreshTokenHasExpired()) {
                userHasExpired();
            } else {
                getPresenter().refreshProfileAccessToken();
            }
        } else {
            // The bar is shown only on the branch that requests the profile.
            mProgressBar.setVisibility(View.VISIBLE);
            getPresenter().profileInformation();
        }
    }

    private void showProfile() {
        mFirstNameEdit.setText(mEpsProfile.firstName);
        mLastNameEdit.setText(mEpsProfile.lastName);
        mEmailEdit.setText(mEpsProfile.getEmail());
        mPhoneEdit.setText(mEpsProfile.getPhoneNumber());
        mZipCodeEdit.setText(mEpsProfile.getPostalCode());
    }

    /**
     * Every field is checked so that all errors show at once. The preferred e-mail, phone and
     * address of the profile take the new values.
     */
    private void saveTap(View view) {
        hideKeyboard(view);

        String email = mEmailEdit.getText().toString().trim();
        // Every non-digit is removed, so "(555) 123-4567" is validated and stored as "5551234567".
        String phone = mPhoneEdit.getText().toString().replaceAll("[^\\d]", "");
        String zipCode = mZipCodeEdit.getText().toString().trim();

        // The &= operator does not short-circuit, so every field is validated and shows or clears
        // its error even after an earlier one fails. The names are validated as typed but stored
        // trimmed.
        boolean valid = validate(mFirstNameEdit, new FirstNameValidation(mFirstNameEdit.getText().toString()));
        valid &= validate(mLastNameEdit, new LastNameValidation(mLastNameEdit.getText().toString()));
        valid &= validate(mEmailEdit, new EmailValidation(email));
        valid &= validate(mPhoneEdit, new PhoneValidation(phone, 10));
        valid &= validate(mZipCodeEdit, new ZipCodeValidation(zipCode));
        if (!valid) {
            return;
        }

        mEpsProfile.firstName = mFirstNameEdit.getText().toString().trim();
        mEpsProfile.lastName = mLastNameEdit.getText().toString().trim();

        List<EpsEmail> emails = mEpsProfile.getEmailList();
        // Only the first entry of each list gets the new value. If a list is null or empty, the
        // typed value is not carried into the profile.
        if (emails != null && emails.size() > 0) {
            emails.get(0).emailAddress = email;
        }
        List<EpsPhone> phones = mEpsProfile.getPhonesList();
        if (phones != null && phones.size() > 0) {
            phones.get(0).phoneNumber = phone;
        }
        List<EpsAddress> addresses = mEpsProfile.getAddressList();
        if (addresses != null && addresses.size() > 0) {
            addresses.get(0).postalCode = zipCode;
        }

        mProgressBar.setVisibility(View.VISIBLE);
        // The whole profile is sent, including the fields this form does not show.
        getPresenter().saveProfile(mEpsProfile);
    }

    private boolean validate(EditText editText, TextValidation validation) {
        // A null error clears a message left by an earlier failed save.
        editText.setError(validation.isValid() ? null : validation.getErrorMessage(getResources()));
        return validation.isValid();
    }

    @Override
    public void profileInformationRetrieved(EpsProfile profile) {
        // Refilling the form overwrites anything typed before the answer arrived.
        mEpsProfile = profile;
        showProfile();
    }

    @Override
    public void profileSubmissionSuccess() {
        // As on the other screens, the dialog is shown only while isActive is set; OK closes the
        // form.
        if (isActive) {
            new MaterialDialog.Builder(this)
                    .content(R.string.profile_updated)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    }).build().show();
        }
    }

    @Override
    public void showSessionExpired() {
        // A session the presenter reports as expired is handled in the same way as both tokens
        // having expired.
        userHasExpired();
    }

    @Override
    public void dismissProgressIndicator(int indicator) {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public ProfileContract.Presenter getPresenter() {
        return mProfilePresenter;
    }

    @Override
    public void setPresenter(ProfileContract.Presenter presenter) {
        mProfilePresenter = presenter;
    }
}
