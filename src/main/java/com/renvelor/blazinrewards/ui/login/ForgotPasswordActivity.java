/*
 * Validates an e-mail address and hands it to PasswordPresenter to request a password reset. A tap
 * on send hides the keyboard, trims the address and checks it with EmailValidation. An invalid
 * address puts the error on the field and stops; a valid one shows the progress bar and calls
 * resetPassword on the presenter. The presenter answers through resetPassword(), which shows the
 * success dialog, and dismissProgressIndicator hides the bar again.
 */
package com.renvelor.blazinrewards.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.presenter.login.PasswordPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.validation.EmailValidation;

/**
 * Asks the server to send a password reset for an e-mail address. LoginActivity hands over the
 * address it holds as EMAIL_ADDRESS, an Editable, so it is read as a CharSequence.
 */
public class ForgotPasswordActivity extends BaseActivity implements PasswordContract.View {

    private EditText mEmailEdit;
    private ProgressBar mProgressBar;

    private PasswordContract.Presenter mPasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        mEmailEdit = (EditText) findViewById(R.id.forgot_password_email);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // getCharSequenceExtra returns null when the extra is absent, and the field is then left
        // empty.
        CharSequence emailAddress = getIntent().getCharSequenceExtra("EMAIL_ADDRESS");
        if (emailAddress != null) {
            mEmailEdit.setText(emailAddress);
        }

        findViewById(R.id.forgot_password_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTap(view);
            }
        });

        // The presenter is stored before any tap can happen, so sendTap's getPresenter() call is
        // not null.
        setPresenter(new PasswordPresenter(this));
    }

    private void sendTap(View view) {
        hideKeyboard(view);

        String emailAddress = mEmailEdit.getText().toString().trim();
        EmailValidation emailValidation = new EmailValidation(emailAddress);
        if (!emailValidation.isValid()) {
            // An invalid address leaves the progress bar hidden and sends nothing.
            mEmailEdit.setError(emailValidation.getErrorMessage(getResources()));
            return;
        }

        // The bar stays visible until dismissProgressIndicator is called.
        mProgressBar.setVisibility(View.VISIBLE);
        getPresenter().resetPassword(emailAddress);
    }

    /**
     * The reset was accepted; OK returns to the sign-in screen.
     */
    @Override
    public void resetPassword() {
        // The dialog is built only while isActive is set, so a success that arrives after the
        // screen is no longer active shows nothing.
        if (isActive) {
            new MaterialDialog.Builder(this)
                    .title(R.string.success)
                    .content(R.string.forgot_password_sent)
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
    public void dismissProgressIndicator(int indicator) {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * This screen has nothing to reload.
     */
    @Override
    public void refreshScreenData() {
    }

    @Override
    public Context getContext() {
        // The activity itself is the Context the presenter gets.
        return this;
    }

    @Override
    public PasswordContract.Presenter getPresenter() {
        return mPasswordPresenter;
    }

    @Override
    public void setPresenter(PasswordContract.Presenter presenter) {
        mPasswordPresenter = presenter;
    }
}
