/*
 * Collects a shipping name and address for a reward redemption and returns it to the calling
 * activity as a RedeemRewardJsonExternalData result. onCreate wires text watchers and the state
 * spinner into a ShippingInfo object, then fills the form from a static Bundle written in onPause
 * or from the stored EpsProfile; every edit re-runs checkForValid, which styles the review button
 * and sets the flag that gates clicks. A click can first save the address to the profile through
 * the presenter, then opens VerifyShippingInformationActivity with request code 1, and
 * onActivityResult finishes with that screen's outcome. The static Bundle outlives each instance
 * of this activity.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.enrollment.EpsAddress;
import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.model.rewards.GiftAddress;
import com.renvelor.blazinrewards.model.rewards.RedeemRewardJsonExternalData;
import com.renvelor.blazinrewards.presenter.profile.ProfilePresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.common.BlazinToolbar;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.renvelor.blazinrewards.util.validation.TextValidationUtility;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterShippingInformationActivity extends BaseActivity implements ShippingInfoContract.View {

    /**
     * Bundle key whose true value tells onCreate to restore the form from the static Bundle
     * instead of prefilling it from the profile.
     */
    private static final String VERIFY_SHIPPING_INFO = "verify_shipping_info";
    /**
     * Bundle key recording that the save-address switch was on; saveInstanceState only writes it
     * when the switch is checked.
     */
    private static final String SAVE_ADDRESS_BOOLEAN = "save_address_boolean";

    // rotation data
    private static Bundle internalSavedInstanceState;

    @BindView(R.id.toolbar) BlazinToolbar toolbar;
    @BindView(R.id.first_name_edit) TextInputEditText firstNameEdit;
    @BindView(R.id.first_name_edit_layout) TextInputLayout firstNameEditLayout;
    @BindView(R.id.last_name_edit) TextInputEditText lastNameEdit;
    @BindView(R.id.last_name_edit_layout) TextInputLayout lastNameEditLayout;
    @BindView(R.id.address1_edit) TextInputEditText address1Edit;
    @BindView(R.id.address1_edit_layout) TextInputLayout address1EditLayout;
    @BindView(R.id.address2_edit) TextInputEditText address2Edit;
    @BindView(R.id.address2_edit_layout) TextInputLayout address2EditLayout;
    @BindView(R.id.city_edit) TextInputEditText cityEdit;
    @BindView(R.id.city_edit_layout) TextInputLayout cityEditLayout;
    @BindView(R.id.zipcode_edit) TextInputEditText zipcodeEdit;
    @BindView(R.id.zipcode_edit_layout) TextInputLayout zipcodeEditLayout;
    @BindView(R.id.state_spinner) MaterialSpinner stateSpinner;
    @BindView(R.id.review_request_button) TextView reviewRequestButton;
    @BindView(R.id.save_address_switch) Switch saveAddressSwitch;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    /**
     * State codes from resources, read with the same spinner position as the state names in
     * setStateSpinner, so both resource arrays must keep the same order.
     */
    private String[] stateAbbreviationsArray;
    /**
     * Holds the current value of every form field; the text watchers and the spinner listener
     * write into it, and checkForValid, updateEpsProfile and getRedeemRewardShippingData read from
     * it.
     */
    private ShippingInfo shippingInfo = new ShippingInfo();
    /**
     * Set by a click on the enabled review button; onPause stores form data in the static Bundle
     * only while this is true.
     */
    private boolean verifyShippingInfoClicked = false;
    /**
     * Maps each ShippingField name to its edit text, so saving and restoring can loop over the
     * fields and use the names as Bundle keys.
     */
    private HashMap<String, TextInputEditText> shippingEditTextFields = new HashMap<>();
    /**
     * Mirrors the review button's styling; the button itself stays clickable, so
     * clickSubmitRequestButton checks this flag to ignore clicks while the form is invalid.
     */
    private Boolean isReviewRequestButtonEnabled = false;

    private ShippingInfoContract.Presenter shippingInfoPresenter;

    private EpsProfile epsProfile;

    @Override
    public ShippingInfoContract.Presenter getPresenter() {
        return shippingInfoPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_enter_shipping_information);

        // Binds all annotated views and methods
        ButterKnife.bind(this);

        // ProfilePresenter serves as this screen's presenter; its saveProfile is called when the
        // save-address switch is on.
        setPresenter(new ProfilePresenter(this));

        setToolbar();
        setStateSpinner();
        // Listeners are attached before any setText below, so restoring or prefilling the fields
        // also runs the watchers and copies the text into shippingInfo; reversing the order would
        // leave shippingInfo empty for prefilled fields.
        addListeners();

        // Get edit profile data
        epsProfile = (EpsProfile)BlazinRewardsPreferences.getObject(BlazinRewardsPreferences.eps_profile_object, EpsProfile.class);

        // The flag is true only after a review click whose data has not yet been restored or
        // cleared by a verify result; otherwise the form is prefilled from the profile.
        if (internalSavedInstanceState != null && internalSavedInstanceState.getBoolean(VERIFY_SHIPPING_INFO)) {
            // restore saved data from rotation
            restoreInstanceState(internalSavedInstanceState);
        }
        else {
            // initialize with previously saved data
            if (epsProfile != null) {
                setStoredData();
            }
        }

        // Runs once after filling so the button matches the loaded data, and stays disabled when
        // nothing valid was filled in.
        checkForValid();
    }

    /* internal methods */

    /**
     * Method to configure the toolbar
     */
    private void setToolbar() {
        toolbar.setToolbarTextColor(getResources().getColor(R.color.brand_white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back_bright);
    }

    /**
     * Puts the state names into the spinner and the codes into stateAbbreviationsArray, then keeps
     * shippingInfo's state name and code in step with the selection.
     */
    private void setStateSpinner() {
        stateAbbreviationsArray = getResources().getStringArray(R.array.state_abbreviations);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.state_names_array));
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        stateSpinner.setAdapter(arrayAdapter);

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A negative position means no real state is chosen, so both the state name and
                // code are cleared.
                if (position < 0) {
                    shippingInfo.getStateObject().setValue("");
                    shippingInfo.getStateAbbreviationObject().setValue("");
                }
                else {
                    // An index beyond the codes array throws, and the catch clears both values
                    // instead of keeping a stale state.
                    try {
                        // get the name and abbreviation of the selected state
                        shippingInfo.getStateObject().setValue(parent.getItemAtPosition(position).toString());
                        shippingInfo.getStateAbbreviationObject().setValue(stateAbbreviationsArray[position]);
                    }
                    catch (Exception ex) {
                        shippingInfo.getStateObject().setValue("");
                        shippingInfo.getStateAbbreviationObject().setValue("");
                    }
                }

                checkForValid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                shippingInfo.getStateObject().setValue("");
                shippingInfo.getStateAbbreviationObject().setValue("");
                checkForValid();
            }
        });
    }

    /**
     * Utility method to return the textWatcher for the input field
     * @param editLayout
     * @param valObject
     * @return
     */
    private TextWatcher getTextWatcher(final TextInputLayout editLayout, final ValidationObject valObject) {
        // Each field gets its own watcher bound to its layout and ValidationObject; only
        // afterTextChanged does any work.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // bind entered text to data object
                bindData(valObject.getShippingField(), String.valueOf(s));
                // The text is stored before checkForValid runs, so the button reflects the new
                // value; the field's own error is then shown or cleared from the same text using
                // that field's validation type and message.
                checkForValid();

                // check for valid entry
                toggleFieldError(editLayout,
                        !TextValidationUtility.isValid(String.valueOf(s), valObject.getValidationType()),
                        valObject.getErrorMessage());
            }
        };
        return textWatcher;
    }

    /**
     * Utility method to save the entered data to the proper shipping info object
     * @param field
     * @param value
     */
    private void bindData(ShippingInfo.ShippingField field, String value) {

        // ShippingField values without a case here, such as STATE, are left untouched; the state
        // is written by the spinner listener.
        switch (field) {
            case FIRST_NAME:
                shippingInfo.getFirstNameObject().setValue(value);
                break;
            case LAST_NAME:
                shippingInfo.getLastNameObject().setValue(value);
                break;
            case ADDRESS_1:
                shippingInfo.getAddressLine1Object().setValue(value);
                break;
            case ADDRESS_2:
                shippingInfo.getAddressLine2Object().setValue(value);
                break;
            case CITY:
                shippingInfo.getCityObject().setValue(value);
                break;
            case ZIP:
                shippingInfo.getZipObject().setValue(value);
                break;
        }
    }

    /**
     * Utility method to show error messages on invalid entry
     * @param field
     * @param invalid
     * @param errorMessage
     */
    private void toggleFieldError(TextInputLayout field, Boolean invalid, String errorMessage) {
        // Turning error mode off and setting a null error together remove both the message and its
        // space under the field.
        field.setErrorEnabled(invalid);

        if (invalid) {
            field.setError(errorMessage);
        } else {
            field.setError(null);
        }
    }

    /**
     * Utility method to add the event listeners
     */
    private void addListeners() {
        // Each watcher gets its field's ValidationObject from shippingInfo, which supplies the
        // ShippingField used by bindData as well as the validation type and error message.
        firstNameEdit.addTextChangedListener(getTextWatcher(firstNameEditLayout, shippingInfo.getFirstNameObject()));
        lastNameEdit.addTextChangedListener(getTextWatcher(lastNameEditLayout, shippingInfo.getLastNameObject()));
        address1Edit.addTextChangedListener(getTextWatcher(address1EditLayout, shippingInfo.getAddressLine1Object()));
        address2Edit.addTextChangedListener(getTextWatcher(address2EditLayout, shippingInfo.getAddressLine2Object()));
        cityEdit.addTextChangedListener(getTextWatcher(cityEditLayout, shippingInfo.getCityObject()));
        zipcodeEdit.addTextChangedListener(getTextWatcher(zipcodeEditLayout, shippingInfo.getZipObject()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.pushOpenScreenEvent(this, "enter_ltq_shipping_info");
    }

    /**
     * Check for valid state of the request button
     */
    private void checkForValid() {
        // Only the button's look and isReviewRequestButtonEnabled change here; the view is never
        // disabled.
        if (shippingInfo.isAllShippingInfoValid()) {
            setRequestItemButtonEnabled();
        } else {
            setRequestItemButtonDisabled();
        }
    }

    private void setRequestItemButtonDisabled()
    {
        reviewRequestButton.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
        reviewRequestButton.setTextColor(getResources().getColor(R.color.brand_grey));
        isReviewRequestButtonEnabled = false;
    }

    private void setRequestItemButtonEnabled()
    {
        reviewRequestButton.setBackgroundResource(R.drawable.rounded_button_noborder);
        reviewRequestButton.setTextColor(getResources().getColor(R.color.brand_black));
        isReviewRequestButtonEnabled = true;
    }

    @OnClick(R.id.review_request_button)
    public void clickSubmitRequestButton() {
        // verifyShippingInfoClicked is set before either branch, so leaving for the verify screen
        // makes the next onPause store the form data.
        if (isReviewRequestButtonEnabled) {
            verifyShippingInfoClicked = true;
            // With the switch on, the first profile address is updated and saved, and the verify
            // screen opens only from the OK button of the dialog in profileSubmissionSuccess.
            if(saveAddressSwitch.isChecked()) {
                updateEpsProfile();
                AnalyticsUtil.pushSelectContentEvent(this, "profile", "information");
                progressBar.setVisibility(View.VISIBLE);
                this.getPresenter().saveProfile(epsProfile);
            }
            else {
                startVerifyShippingInfoActivity();
            }
        }
    }

    /**
     * Utility method to start the verify shipping info activity
     */
    private void startVerifyShippingInfoActivity() {
        // Passes formatted name and address strings for display; request code 1 is the one
        // onActivityResult checks.
        Intent newIntent = new Intent(this, VerifyShippingInformationActivity.class);
        newIntent.putExtra("SHIPPING_NAME", shippingInfo.formatAsShippingName());
        newIntent.putExtra("SHIPPING_ADDRESS", shippingInfo.formatAsShippingAddress());
        startActivityForResult(newIntent, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The static Bundle is created once and then reused; saveInstanceState clears it on every
        // pause, so it ends up empty unless a review click happened.
        if (internalSavedInstanceState == null) {
            // rotation data
            internalSavedInstanceState = new Bundle();
        }
        // save data for rotation
        saveInstanceState(internalSavedInstanceState);
    }

    // Method to restore data from rotation
    private void restoreInstanceState(Bundle savedInstanceState) {
        // The flag is cleared in the Bundle and in this instance so the saved data is restored
        // only once; a later pause writes it again only after another click.
        savedInstanceState.putBoolean(VERIFY_SHIPPING_INFO, false);
        verifyShippingInfoClicked = false;

        addshippingEditTextFields();
        try {
            for (Map.Entry<String, TextInputEditText> editText : shippingEditTextFields.entrySet()) {
                // Only fields with saved text are set; setText fires the watchers, which copy the
                // text into shippingInfo.
                if (!TextUtils.isEmpty(savedInstanceState.getString(editText.getKey())))
                    editText.getValue().setText(savedInstanceState.getString(editText.getKey()));
            }

            // selected state
            if (savedInstanceState.getInt(ShippingInfo.ShippingField.STATE.toString()) >= 0) {
                // Bundle.getInt returns 0 for a missing key, so the check above passes even when
                // no state was saved, and the spinner is then set to position 0.
                try {
                    stateSpinner.setSelection(savedInstanceState.getInt(ShippingInfo.ShippingField.STATE.toString()));
                }
                catch (Exception ex) {
                    // Do nothing.
                }
            }
            // Only a true switch state is ever saved, so this can only turn the switch on;
            // otherwise it keeps its layout default.
            if(savedInstanceState.getBoolean(SAVE_ADDRESS_BOOLEAN)) {
                saveAddressSwitch.setChecked(savedInstanceState.getBoolean(SAVE_ADDRESS_BOOLEAN));
            }
        }
        catch (Exception ex) {
            // Do nothing.
        }
    }

    // Method to preserve screen data on rotation
    private void saveInstanceState(Bundle outState) {
        // Clearing first drops the old flag and field values, so a pause without a review click
        // leaves nothing for onCreate to restore.
        outState.clear();

        if (verifyShippingInfoClicked) {
            outState.putBoolean(VERIFY_SHIPPING_INFO, true);
            addshippingEditTextFields();

            try {
                for (Map.Entry<String, TextInputEditText> editText : shippingEditTextFields.entrySet()) {
                    // Empty fields are skipped, matching restoreInstanceState, which also ignores
                    // empty values.
                    if (!TextUtils.isEmpty(editText.getValue().getText().toString()))
                        outState.putString(editText.getKey(), editText.getValue().getText().toString());
                }

                // selected state
                if (stateSpinner.getSelectedItemPosition() >= 0)
                    outState.putInt(ShippingInfo.ShippingField.STATE.toString(), stateSpinner.getSelectedItemPosition());

                if(saveAddressSwitch.isChecked()) {
                    outState.putBoolean(SAVE_ADDRESS_BOOLEAN, saveAddressSwitch.isChecked());
                }
            }
            catch (Exception ex) {
                // Do nothing.
            }
        }
    }

    // Method to populate the shipping info object with data from the stored object
    private void setStoredData() {
        if (epsProfile == null)
            return;
        // Each value is skipped when null, empty or the literal text "null", so such profile
        // values never reach the form.
        if (epsProfile.firstName != null && !epsProfile.firstName.isEmpty() && !epsProfile.firstName.equals("null"))
            firstNameEdit.setText(epsProfile.firstName);
        if (epsProfile.lastName != null && !epsProfile.lastName.isEmpty() && !epsProfile.lastName.equals("null"))
            lastNameEdit.setText(epsProfile.lastName);

        // Only the first address in the list is read, matching updateEpsProfile, which writes back
        // to that same entry.
        if (epsProfile.getAddressList() != null && !epsProfile.getAddressList().isEmpty()) {
            // only get the first address of the customer
            EpsAddress epsAddress = epsProfile.getAddressList().get(0);
            
            if (epsAddress.addressLine1 != null && !epsAddress.addressLine1.isEmpty() && !epsAddress.addressLine1.equals("null"))
                address1Edit.setText(epsAddress.addressLine1);
            if (epsAddress.addressLine2 != null && !epsAddress.addressLine2.isEmpty() && !epsAddress.addressLine2.equals("null"))
                address2Edit.setText(epsAddress.addressLine2);
            if (epsAddress.city != null && !epsAddress.city.isEmpty() && !epsAddress.city.equals("null"))
                cityEdit.setText(epsAddress.city);
            if (epsAddress.postalCode != null && !epsAddress.postalCode.isEmpty() && !epsAddress.postalCode.equals("null"))
                zipcodeEdit.setText(epsAddress.postalCode);
            if (epsAddress.stateCode != null && !epsAddress.stateCode.isEmpty() && !epsAddress.stateCode.equals("null")) {
                // need to obtain the states array from an ArrayList to invoke indexOf
                List <String> statesAbbreviationArrayList = new ArrayList<String>(Arrays.asList(stateAbbreviationsArray));
                // The stored code is upper-cased before lookup; a code missing from the array
                // gives -1 and leaves the spinner unchanged. Example: "tx" is looked up as "TX",
                // found at index i, and the spinner is set to i + 1.
                int position = statesAbbreviationArrayList.indexOf(epsAddress.stateCode.toUpperCase());
                if (position >= 0) {
                    try {
                        stateSpinner.setSelection(position + 1);// position 0 always blank
                    }
                    catch (Exception ex) {
                        // Do nothing.
                    }
                }
            }
        }
    }

    /**
     * Utility method to populate the hashmap of the shipping info fields
     */
    private void addshippingEditTextFields() {
        // Clearing before refilling keeps exactly six entries however often save and restore call
        // this.
        shippingEditTextFields.clear();
        shippingEditTextFields.put(ShippingInfo.ShippingField.FIRST_NAME.toString(), firstNameEdit);
        shippingEditTextFields.put(ShippingInfo.ShippingField.LAST_NAME.toString(), lastNameEdit);
        shippingEditTextFields.put(ShippingInfo.ShippingField.ADDRESS_1.toString(), address1Edit);
        shippingEditTextFields.put(ShippingInfo.ShippingField.ADDRESS_2.toString(), address2Edit);
        shippingEditTextFields.put(ShippingInfo.ShippingField.CITY.toString(), cityEdit);
        shippingEditTextFields.put(ShippingInfo.ShippingField.ZIP.toString(), zipcodeEdit);
    }

    @Override
    public void setPresenter(ShippingInfoContract.Presenter presenter) {
        shippingInfoPresenter = presenter;
    }

    @Override
    public void refreshScreenData() {
    }

    /**
     * Method to update the eps profile object with the new form data
     */
    private void updateEpsProfile() {
        // Nothing changes when there is no profile or no address, and the first and last names
        // from the form are never written to the profile here.
        if (epsProfile != null && epsProfile.getAddressList() != null && epsProfile.getAddressList().size() > 0) {
            EpsAddress epsAddress = epsProfile.getAddressList().get(0);
            if (shippingInfo.getAddressLine1Object().getValue() != null && !shippingInfo.getAddressLine1Object().getValue().isEmpty())
                epsAddress.addressLine1 = shippingInfo.getAddressLine1Object().getValue();
            if (shippingInfo.getAddressLine2Object().getValue() != null && !shippingInfo.getAddressLine2Object().getValue().isEmpty())
                epsAddress.addressLine2 = shippingInfo.getAddressLine2Object().getValue();
            if (shippingInfo.getCityObject().getValue() != null && !shippingInfo.getCityObject().getValue().isEmpty())
                epsAddress.city = shippingInfo.getCityObject().getValue();
            if (shippingInfo.getZipObject().getValue() != null && !shippingInfo.getZipObject().getValue().isEmpty())
                epsAddress.postalCode = shippingInfo.getZipObject().getValue();
            if (shippingInfo.getStateAbbreviationObject().getValue() != null && !shippingInfo.getStateAbbreviationObject().getValue().isEmpty())
                epsAddress.stateCode = shippingInfo.getStateAbbreviationObject().getValue();
            epsProfile.getAddressList().set(0, epsAddress);
        }
    }

    /**
     * Shows alert dialog on successful profile submission
     */
    @Override
    public void profileSubmissionSuccess() {
        if (isActive) {
            new MaterialDialog.Builder(this)
                    .content(R.string.profile_updated)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.text_color_highlight)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            startVerifyShippingInfoActivity();
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Hides progress indicator
     * @param errorCode
     */
    @Override
    public void dismissProgressIndicator(int errorCode) {
        // The errorCode is not used; the progress bar is hidden whatever the outcome.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Gets called when the verify shipping info activity returns.
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches startVerifyShippingInfoActivity; any other request code is
        // handled only by the superclass.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                // onPause has already created the static Bundle before the verify screen appeared;
                // clearing the flag stops the next opening of this screen from restoring this
                // form.
                internalSavedInstanceState.putBoolean(VERIFY_SHIPPING_INFO, false);

                // store the result and finish the activity
                Intent returnIntent = new Intent();
                // The returned extra is built from shippingInfo's current values and carries the
                // state code, not the state name.
                returnIntent.putExtra("SHIPPING_INFO", getRedeemRewardShippingData());
                setResult(RESULT_OK, returnIntent);
                finish();
            }
            else if (resultCode == RESULT_CANCELED) {

                // Cancelling on the verify screen also cancels this screen, which returns no data
                // to its caller.
                internalSavedInstanceState.putBoolean(VERIFY_SHIPPING_INFO, false);

                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * Utility method to pass in shipping info data to parent activity
     * @return RedeemRewardJsonExternalData
     */
    private RedeemRewardJsonExternalData getRedeemRewardShippingData() {
        RedeemRewardJsonExternalData shippingData;

        GiftAddress giftAddress = new GiftAddress(
                shippingInfo.getAddressLine1Object().getValue(),
                shippingInfo.getAddressLine2Object().getValue(),
                shippingInfo.getCityObject().getValue(),
                shippingInfo.getStateAbbreviationObject().getValue(),
                shippingInfo.getZipObject().getValue()
        );

        shippingData = new RedeemRewardJsonExternalData(
                shippingInfo.getFirstNameObject().getValue(),
                shippingInfo.getLastNameObject().getValue(),
                giftAddress
        );

        return shippingData;
    }

    @Override
    public Context getContext() {
        return this;
    }

}
