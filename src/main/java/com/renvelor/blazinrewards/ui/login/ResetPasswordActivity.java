/*
 * Collects a new password twice and asks the reset presenter to save it for the user passed in the
 * launching intent. A text watcher on both fields re-checks them on every change and styles the
 * save button as enabled or disabled. A tap re-checks the fields with inline errors shown, shows
 * the progress bar and calls the presenter. Results come back through showErrorMessage, which
 * hides the bar and shows an error dialog, or through resetPasswordSuccess, whose dialog closes
 * this screen and opens LoginActivity. Both dialogs appear only while isActive is set.
 */
package com.renvelor.blazinrewards.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.presenter.login.ResetPasswordPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;

public class ResetPasswordActivity extends BaseActivity implements ResetPasswordContract.View {

    private static final String TAG = "ForgotPasswordActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.password_edit)
    TextInputEditText passwordEdit;

    @BindView(R.id.confirm_password_edit)
    TextInputEditText passwordConfirmEdit;

    @BindView(R.id.password_edit_layout)
    TextInputLayout passwordEditLayout;

    @BindView(R.id.confirm_password_edit_layout)
    TextInputLayout passwordConfirmEditLayout;

    @BindView(R.id.save_password_button)
    TextView saveButton;

    /**
     * Set once in onCreate via setPresenter and read through getPresenter when the user saves.
     */
    private ResetPasswordContract.Presenter resetPasswordPresenter;

    /**
     * Read from the "USER" extra in onCreate and handed unchanged to the presenter; it is null if
     * the extra is absent.
     */
    private EpsUserDetails user;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showErrorMessage(final String message) {

        // dismissProgressIndicator ignores its argument, so 5 only leads to the bar being hidden;
        // the keyboard is hidden before the dialog opens.
        dismissProgressIndicator(5);
        hideKeyboard(findViewById(android.R.id.content));

        if (isActive) {
            new MaterialDialog.Builder(this)
                    .title(R.string.error)
                    .content(message)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick
                                (@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    public void refreshScreenData() {
    }

    @Override
    public void dismissProgressIndicator(int progressIndicatorType) {
        // Every indicator type hides the same progress bar.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(ResetPasswordContract.Presenter resetPasswordPresenter) {
        this.resetPasswordPresenter = resetPasswordPresenter;
    }

    @Override
    public ResetPasswordContract.Presenter getPresenter() {
        return this.resetPasswordPresenter;
    }


    /**
     * Each call builds a fresh watcher, and both password fields get one, so typing in either
     * field re-runs validation without showing new errors.
     */
    private TextWatcher getPasswordTextWatcher()
    {
        return new TextWatcher(){

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // With showErrors false no new error text appears, but isDataValid still clears
                // errors on fields that now have text, so errors from a failed save disappear as
                // the user types.
                if (isDataValid(false)) {

                    saveButton.setEnabled(true);
                    saveButton.setTextColor(getResources().getColor(R.color.brand_black));
                    saveButton.setBackgroundColor(getResources().getColor(R.color.accent));
                }
                else
                {
                    saveButton.setEnabled(false);
                    saveButton.setBackgroundColor(getResources().getColor(R.color.background_disabled));
                    saveButton.setTextColor(getResources().getColor(R.color.brand_grey));
                }
            }
        };
    }

    /**
     * Runs every check without returning early, so all fields get their error state in one pass,
     * and retValue only ever goes from true to false. Example: "abc" and "abd" are both non-empty,
     * so both errors clear; then the mismatch check sets the confirm-field error and the method
     * returns false.
     */
    private boolean isDataValid(boolean showErrors) {

        boolean retValue = true;

        if (passwordEdit.length() == 0)
        {
            if (showErrors) {

                passwordEditLayout.setErrorEnabled(true);
                passwordEditLayout.setError(getResources().getString(R.string.enter_passsword_error_message));
            }
            retValue = false;
        }
        else{
            passwordEditLayout.setError(null);
        }

        if (passwordConfirmEdit.length() == 0)
        {
            if (showErrors) {

                passwordConfirmEditLayout.setErrorEnabled(true);
                passwordConfirmEditLayout.setError(getResources().getString(R.string.enter_passsword_error_message));
            }
            retValue = false;
        }
        else{
            // This clearing happens before the mismatch check below, so a mismatch error set there
            // survives this pass.
            passwordConfirmEditLayout.setError(null);
        }

        // The mismatch test runs only when both fields have text, so an empty field reports the
        // enter-password message alone; the comparison is exact and case-sensitive.
        if ((passwordEdit.length() != 0) && (passwordConfirmEdit.length() != 0)
                && !(passwordEdit.getText().toString().equals(passwordConfirmEdit.getText().toString()))) {

            if (showErrors) {

                passwordConfirmEditLayout.setErrorEnabled(true);
                passwordConfirmEditLayout.setError(getResources().getString(R.string.error_password_confirm_message));
            }
            retValue = false;
        }

        return retValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_password);

        // Binding has to follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The presenter is built with this activity as its view and stored for savePasswordTap.
        setPresenter(new ResetPasswordPresenter(this));

        // hide the password fields
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        passwordConfirmEdit.setTransformationMethod(new PasswordTransformationMethod());

        // setup validation
        passwordEdit.addTextChangedListener(getPasswordTextWatcher());
        passwordConfirmEdit.addTextChangedListener(getPasswordTextWatcher());

        // The cast throws if the extra holds some other type.
        user = (EpsUserDetails) getIntent().getSerializableExtra("USER");

    }

    @Override
    protected void onStart() {
        super.onStart();

        // analytics
        AnalyticsUtil.pushOpenScreenEvent(this, "reset_password");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void resetPasswordSuccess() {

        hideKeyboard(findViewById(android.R.id.content));

        if (isActive) {
            new MaterialDialog.Builder(this)
                    .title(R.string.success)
                    .content(R.string.confirm_reset_password)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick
                                (@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();

                            // finish only marks the activity to close, so the lines after it still
                            // run and LoginActivity opens in its place.
                            finish();

                            Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Taps arrive on the ripple view, not on saveButton, so disabling saveButton does not block
     * this handler; that is why it re-validates with errors shown. The analytics event is pushed
     * before validation, so invalid attempts are counted too.
     */
    @OnClick(R.id.save_password_button_ripple)
    public void savePasswordTap() {

        AnalyticsUtil.pushSelectContentEvent(this, "account", "forgot_password");

        if (isDataValid(true)) {

            // The bar stays visible until showErrorMessage hides it.
            progressBar.setVisibility(View.VISIBLE);

            getPresenter().resetPassword(user, passwordEdit.getText().toString());
        }
    }

}
