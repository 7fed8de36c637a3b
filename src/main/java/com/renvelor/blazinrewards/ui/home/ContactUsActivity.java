/*
 * Contact form screen: the user picks a subject from a spinner and types a message. The submit
 * control is enabled only when both are present. On submit, a progress bar is shown and the
 * subject and text go to the presenter. The contract lets the presenter report back through
 * dismissProgressIndicator and messageSent. messageSent logs analytics and shows a success dialog
 * whose OK button closes the screen. messageSubject is the state shared by the spinner listener,
 * the text watcher and the submit handler.
 */
package com.renvelor.blazinrewards.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.presenter.home.ContactUsPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;

import fr.ganfra.materialspinner.MaterialSpinner;

public class ContactUsActivity extends BaseActivity implements ContactUsContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.submit_message_button)
    TextView submitMessageButton;
    @BindView(R.id.contact_message)
    EditText contactMessageText;

    private ContactUsContract.Presenter contactUsPresenter;

    /**
     * Null until a spinner item with a non-negative position is chosen. Null counts as "no
     * subject" in isDataValid.
     */
    private String messageSubject;

    private void disableSubmitButton() {
        submitMessageButton.setEnabled(false);
        submitMessageButton.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
        submitMessageButton.setTextColor(getResources().getColor(R.color.brand_grey));
    }

    private void enableSubmitButton() {
        submitMessageButton.setEnabled(true);
        submitMessageButton.setBackgroundResource(R.drawable.rounded_button_noborder);
        submitMessageButton.setTextColor(getResources().getColor(R.color.brand_black));
    }

    @NonNull
    private TextWatcher getMessageTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. With a subject chosen, typing "a" enables submit and
                // deleting back to empty disables it.
                if (isDataValid()) {
                    enableSubmitButton();

                } else {
                    // This path disables with a plain background colour, while disableSubmitButton
                    // uses the rounded disabled drawable.
                    submitMessageButton.setEnabled(false);
                    submitMessageButton.setBackgroundColor(getResources().getColor(R.color.background_disabled));
                    submitMessageButton.setTextColor(getResources().getColor(R.color.brand_grey));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Valid only when a subject is set and the message is non-empty. Whitespace counts, so "   "
     * is valid.
     */
    private boolean isDataValid() {
        boolean isValid = true;

        if (messageSubject == null) {
            isValid = false;
        } else if (contactMessageText.getText().toString() == null || contactMessageText.getText().toString().length() == 0) {
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        // The presenter is built with this activity as its view before any click can reach
        // submitMessageTap.
        setPresenter(new ContactUsPresenter(this));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MaterialSpinner materialSpinnerCustom = (MaterialSpinner) findViewById(R.id.subject_spinner);
        // Spinner entries come from the contact_subject array. The listener below indexes the same
        // array by position, so the two stay in the same order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, getResources().getStringArray(R.array.contact_subject));
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        materialSpinnerCustom.setAdapter(adapter);
        materialSpinnerCustom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A negative position is treated as no subject chosen.
                if (position >= 0) {
                    messageSubject = getResources().getStringArray(R.array.contact_subject)[position];
                    // Checks the message again so that picking a subject after typing enables
                    // submit at once.
                    if (contactMessageText.getText().toString() != null && contactMessageText.getText().toString().length() > 0) {
                        enableSubmitButton();
                    } else {
                        disableSubmitButton();
                    }
                } else {
                    messageSubject = null;
                    disableSubmitButton();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                messageSubject = null;
                disableSubmitButton();
            }
        });

        contactMessageText.addTextChangedListener(getMessageTextWatcher());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged on every start, so returning to the screen logs the open again.
        AnalyticsUtil.pushOpenScreenEvent(this, "contact_us");
    }


    @Override
    public void dismissProgressIndicator(int requestId) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The click is bound to the ripple view, not to submitMessageButton, so disabling the button
     * does not block it. The validity check here is what stops an incomplete submit.
     */
    @OnClick(R.id.button_submit_message_ripple)
    public void submitMessageTap() {
        if (isDataValid()) {
            progressBar.setVisibility(View.VISIBLE);
            getPresenter().submitMessage(messageSubject, contactMessageText.getText().toString());
        }
    }

    @Override
    public void messageSent() {
        // Logged before the isActive check, so it is recorded even when the dialog is skipped.
        AnalyticsUtil.pushContactUsEvent(this, "information", "contact_us", messageSubject);

        if (isActive) {
            new MaterialDialog.Builder(this)
                    .title(R.string.success)
                    .content(R.string.message_sent)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Closes the contact screen once the user confirms.
                            finish();
                        }
                    })
                    .build().show();
        }
    }

    @Override
    public void setPresenter(ContactUsContract.Presenter presenter) {
        this.contactUsPresenter = presenter;
    }

    @Override
    public ContactUsContract.Presenter getPresenter() {
        return contactUsPresenter;
    }

    /**
     * The activity serves as the view's context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void refreshScreenData() {

    }
}
