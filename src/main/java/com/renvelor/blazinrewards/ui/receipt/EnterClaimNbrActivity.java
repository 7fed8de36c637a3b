/*
 * Collects a store number, a six-character receipt date, a check number and a subtotal, and sends
 * them to an EnterReceiptPresenter. A submit control is styled on or off as the fields change.
 * Text watchers revalidate all four fields on every edit and move focus forward once a field is
 * complete, while losing focus shows error text for that field. A tap while the enable flag is set
 * shows a progress dialog and passes the reformatted values to the presenter, which answers
 * through the show methods and validReceiptSubmission. Most of those dialogs restore the submit
 * control and flag the field at fault; two of them return to the home screen instead.
 */
package com.renvelor.blazinrewards.ui.receipt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.presenter.receipt.EnterReceiptPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;

/**
 * Serves as the view for EnterReceiptContract and as the shared focus listener for all four input
 * fields.
 */
public class EnterClaimNbrActivity extends BaseActivity implements EnterReceiptContract.View,
        View.OnFocusChangeListener {

    @BindView(R.id.check_number_edit)   TextInputEditText         checkNumberEdit;
    @BindView(R.id.check_number_edit_layout) TextInputLayout      checkNumberEditLayout;
    @BindView(R.id.store_number_edit)   TextInputEditText         storeNumberEdit;
    @BindView(R.id.store_number_edit_layout) TextInputLayout      storeNumberEditLayout;
    @BindView(R.id.receipt_date_edit)         TextView            receiptDateEdit;
    @BindView(R.id.receipt_date_edit_layout) TextInputLayout      receiptDateEditLayout;
    @BindView(R.id.sub_total_edit)      TextInputEditText         subtotalEdit;
    @BindView(R.id.sub_total_edit_layout) TextInputLayout         subtotalEditLayout;
    @BindView(R.id.submit_receipt_button) TextView                submitButton;
    @BindView(R.id.main_layout_enter_claim_activity)  RelativeLayout mainView;
    @BindView(R.id.toolbar)             Toolbar                   toolbar;
    /**
     * The window's content root, used only to check for the keyboard and to hide it.
     */
    @BindView(android.R.id.content)     View                      topLevelView;

    /**
     * Mirrors how the submit control looks. The click handler checks this flag because disabling
     * only restyles the view and does not stop taps.
     */
    private boolean enableSubmitButton = false;
    private EnterReceiptContract.Presenter enterReceiptPresenter;
    /**
     * Held so the progress dialog can be removed later; it is null when no dialog is showing.
     */
    private ProcessReceiptDialogFragment progressDialogFragment;
    /**
     * True from a submit tap until dismissProgressIndicator runs.
     */
    private boolean processingReceipt = false;

    /**
     * Only the appearance and the flag change here; the view itself stays clickable.
     */
    private void disableSubmitButton() {
        submitButton.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
        submitButton.setTextColor(getResources().getColor(R.color.brand_grey));
        enableSubmitButton = false;
    }

    @Override
    public void dismissProgressIndicator( int primeCount ) {
        // The dialog is removed only while isActive is set and a dialog exists.
        // commitAllowingStateLoss lets the removal go through even after the activity state has
        // been saved, where a plain commit would throw.
        if (progressDialogFragment != null && isActive) {
            getSupportFragmentManager().beginTransaction().remove( progressDialogFragment ).commitAllowingStateLoss();
            progressDialogFragment = null;
        }
        // The processing flag is cleared even when there was no dialog to remove.
        processingReceipt = false;
    }

    private void enableSubmitButton() {
        submitButton.setBackgroundResource(R.drawable.rounded_button_noborder);
        submitButton.setTextColor(getResources().getColor(R.color.text_color_primary));
        enableSubmitButton = true;
    }

    @Override
    public EnterReceiptContract.Presenter getPresenter() {
        return enterReceiptPresenter;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must happen before any field
        // below is used.
        setContentView( R.layout.activity_enter_claim);
        ButterKnife.bind(this);

        setPresenter(new EnterReceiptPresenter( this));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // revalidate the entry and advance focus as the user types
        storeNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                    validateDataEntry();
                    // Focus jumps only at exactly four characters, although validateStoreNumber
                    // already accepts three. A three-character store number therefore keeps focus
                    // in this field.
                    if(storeNumberEdit.getText() != null && storeNumberEdit.getText().length() == 4) {
                        receiptDateEdit.requestFocus();
                    }
            }
        });
        receiptDateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateDataEntry();
                // A full six-character date moves focus to the check number even before the date
                // has been checked for parseability.
                if(receiptDateEdit.getText() != null && receiptDateEdit.getText().length() == 6) {
                    checkNumberEdit.requestFocus();
                }
            }
        });
        checkNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateDataEntry();
            }
        });
        // The check number and subtotal fields only revalidate; they have no auto-advance.
        subtotalEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateDataEntry();
            }
        });
        // All four fields share this activity as their focus listener, so errors appear when the
        // user leaves a field rather than while typing.
        storeNumberEdit.setOnFocusChangeListener(this);
        receiptDateEdit.setOnFocusChangeListener(this);
        checkNumberEdit.setOnFocusChangeListener(this);
        subtotalEdit.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange( View view, boolean hasFocus ) {

        switch( view.getId()) {
            case R.id.store_number_edit:
                // Errors are set or cleared only when focus is lost. Gaining focus leaves any
                // earlier error on screen.
                if (!hasFocus) {
                    if (validateStoreNumber()) {
                        storeNumberEditLayout.setErrorEnabled(false);
                        storeNumberEditLayout.setError(null);
                    } else {
                        storeNumberEditLayout.setErrorEnabled(true);
                        storeNumberEditLayout.setError(getResources().getString(R.string.store_number_required));
                    }
                }
                break;

            case R.id.receipt_date_edit:
                if (!hasFocus) {
                    if (validateReceiptDate()) {
                        receiptDateEditLayout.setErrorEnabled(false);
                        receiptDateEditLayout.setError(null);
                    } else {
                        // A failing date with six characters could not be parsed, so it is
                        // reported as invalid. Anything shorter is reported as missing; for
                        // example, five typed characters give the required message.
                        if( receiptDateEdit.getText() != null && receiptDateEdit.getText().length() == 6) {
                            receiptDateEditLayout.setErrorEnabled(true);
                            receiptDateEditLayout.setError(getResources().getString(R.string.receipt_date_invalid));
                        } else {
                            receiptDateEditLayout.setErrorEnabled(true);
                            receiptDateEditLayout.setError(getResources().getString(R.string.receipt_date_required));
                        }
                    }
                }
                break;

            case R.id.check_number_edit:
                if( !hasFocus) {
                    if( validateCheckNumber()) {
                        checkNumberEditLayout.setErrorEnabled(false);
                        checkNumberEditLayout.setError( null );
                    } else {
                        checkNumberEditLayout.setErrorEnabled(true);
                        checkNumberEditLayout.setError(getResources().getString(R.string.check_number_required));
                    }
                }
                break;

            case R.id.sub_total_edit:
                if( !hasFocus) {
                    if (validateSubTotal()) {
                        subtotalEditLayout.setErrorEnabled(false);
                        subtotalEditLayout.setError(null);
                    } else {
                        subtotalEditLayout.setErrorEnabled(true);
                        subtotalEditLayout.setError(getResources().getString(R.string.subtotal_required));
                    }
                }
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reported on every start, so returning to this screen logs another screen-open event.
        AnalyticsUtil.pushOpenScreenEvent( this, "enter_receipt_code");
    }

    @Override
    public void setPresenter( EnterReceiptContract.Presenter presenter ) {
        enterReceiptPresenter = presenter;
    }

    @Override
    public void showAlreadyAwardedMessage() {
        // Like the other rejection dialogs, this one builds its message with String.format around
        // the entered value. Confirming restores the submit control, which was disabled when
        // submit was tapped, and puts a short error under the field at fault.
        new MaterialDialog.Builder(this)
                .content(String.format( getResources().getString( R.string.already_awarded ), checkNumberEdit.getText().toString() ) )
                .positiveText(R.string.ok)
                .positiveColorRes( R.color.light_blue )
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Sets the flag without revalidating. The fields are unchanged since the
                        // submission that passed validation, and any later edit revalidates
                        // through the watchers.
                        enableSubmitButton();
                        checkNumberEditLayout.setErrorEnabled(true);
                        checkNumberEditLayout.setError(getResources().getString(R.string.already_awarded_short));
                    }
                })
                .build().show();
    }

    @Override
    public void showBadStoreNbr() {
        new MaterialDialog.Builder(this)
                .content(String.format( getResources().getString( R.string.bad_store_number ), storeNumberEdit.getText().toString() ) )
                .positiveText(R.string.ok)
                .positiveColorRes( R.color.light_blue )
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        enableSubmitButton();
                        storeNumberEditLayout.setErrorEnabled(true);
                        storeNumberEditLayout.setError(getResources().getString(R.string.bad_store_number_short));
                    }
                })
                .build().show();
    }

    @Override
    public void showBadCheckNbr() {
        new MaterialDialog.Builder(this)
                .content(String.format( getResources().getString(R.string.bad_check_number), checkNumberEdit.getText().toString() ) )
                .positiveText(R.string.ok)
                .positiveColorRes( R.color.light_blue )
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        enableSubmitButton();
                        checkNumberEditLayout.setErrorEnabled(true);
                        checkNumberEditLayout.setError(getResources().getString(R.string.bad_check_number_short));
                    }
                })
                .build().show();
    }

    @Override
    public void showBadTotalMessage() {
        new MaterialDialog.Builder(this)
                .content(String.format( getResources().getString(R.string.bad_receipt_total), subtotalEdit.getText().toString() ) )
                .positiveText(R.string.ok)
                .positiveColorRes( R.color.light_blue )
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        enableSubmitButton();
                        subtotalEditLayout.setErrorEnabled(true);
                        subtotalEditLayout.setError(getResources().getString(R.string.bad_receipt_short));
                    }
                })
                .build().show();
    }

    @Override
    public void showCheckNbrNotFound() {
        new MaterialDialog.Builder(this)
                .content(String.format( getResources().getString(R.string.check_number_not_found), checkNumberEdit.getText().toString() ) )
                .positiveText(R.string.ok)
                .positiveColorRes( R.color.light_blue )
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        enableSubmitButton();
                        checkNumberEditLayout.setErrorEnabled(true);
                        checkNumberEditLayout.setError(getResources().getString(R.string.check_number_not_found_short));
                    }
                })
                .build().show();
    }

    @Override
    public void showErrorMessage( String msg ) {
        // Shows the presenter's text as it is and, unlike the field-specific dialogs, marks no
        // field.
        new MaterialDialog.Builder(this)
                .content( msg)
                .positiveText(R.string.ok)
                .positiveColorRes( R.color.light_blue )
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        enableSubmitButton();
                    }
                })
                .build().show();
    }

    @Override
    public void showStaleReceiptDate() {
        new MaterialDialog.Builder(this)
                .content(String.format( getResources().getString(R.string.stale_receipt_date), receiptDateEdit.getText().toString() ) )
                .positiveText(R.string.ok)
                .positiveColorRes( R.color.light_blue )
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        enableSubmitButton();
                        receiptDateEditLayout.setErrorEnabled(true);
                        receiptDateEditLayout.setError(getResources().getString(R.string.stale_receipt_date_short));
                    }
                })
                .build().show();
    }

    @Override
    public void showReceiptStillOpen() {
        // This dialog and the transaction-limit dialog end the flow: confirming opens HomeActivity
        // and finishes this screen, and the submit control is not re-enabled.
        new MaterialDialog.Builder(this)
                .content(getResources().getString(R.string.receipt_still_open) )
                .positiveText(R.string.ok)
                .positiveColorRes( R.color.light_blue )
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        startActivity( new Intent( EnterClaimNbrActivity.this, HomeActivity.class ));
                        finish();
                    }
                })
                .build().show();
    }

    @Override
    public void showTxnCountExceeded() {
        new MaterialDialog.Builder(this)
                .content(getResources().getString(R.string.error_txn_count_exceeded) )
                .positiveText(R.string.ok)
                .positiveColorRes( R.color.light_blue )
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        startActivity( new Intent( EnterClaimNbrActivity.this, HomeActivity.class ));
                        finish();
                    }
                })
                .build().show();
    }

    @OnClick(R.id.receipt_link_text)
    public void receiptLinkTap() {
        // This screen is not finished, so going back returns to it with its entries still in
        // place.
        startActivity(new Intent(this, EnterReceiptActivity.class));
    }

    @OnClick(R.id.submit_receipt_button)
    public void submitButtonTap() {
        // The flag, not the view's enabled state, blocks taps while fields are invalid or a
        // submission is running.
        if(enableSubmitButton) {
            AnalyticsUtil.pushSelectContentEvent( this,
                    "receipt",
                    "enter_code" );

            if (ViewUtils.isKeyboardUp(topLevelView)) {
                hideKeyboard(topLevelView);
            }
            // Disabled before the presenter call, so further taps during processing are ignored
            // until a response dialog restores the control.
            disableSubmitButton();

            FragmentManager fm = getSupportFragmentManager();
            // The tag names the dialog in the fragment manager; later removal uses the held
            // reference instead.
            progressDialogFragment = ProcessReceiptDialogFragment.newInstance();
            progressDialogFragment.show(fm, "progress_dialog_frame");

            // submit the receipt for processing
            processingReceipt = true;

            // format the receipt date
            String rcptDate = receiptDateEdit.getText().toString();
            // Rearranges the six characters: characters 3–4 come first, then 5–6, then "20" plus
            // characters 1–2, so input abcdef becomes cd/ef/20ab and the first two characters act
            // as the year. The enable flag requires exactly six characters, so these substrings
            // stay in range.
            rcptDate = rcptDate.substring(2,4) + "/" + rcptDate.substring(4, rcptDate.length()) + "/20" + rcptDate.substring(0, 2);

            getPresenter().submitReceipt(storeNumberEdit.getText().toString(),
                    checkNumberEdit.getText().toString(),
                    rcptDate,
                    ViewUtils.formatSubtotal(subtotalEdit.getText().toString()));
        }
    }

    @Override
    public void validReceiptSubmission() {
        // The whole block is skipped when the activity is not active, so no dialog is built for an
        // inactive screen.
        if( isActive) {
            new MaterialDialog.Builder(this)
                    .content(R.string.receipt_success)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.light_blue)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            startActivity(new Intent(EnterClaimNbrActivity.this, HomeActivity.class));
                            finish();
                        }
                    })
                    .build().show();
            // The submit control stays off so the same receipt cannot be sent again while the
            // success dialog is open.
            disableSubmitButton();
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure. For example, a
     * two-character store number leaves the date, check and subtotal checks unrun. The result both
     * sets the flag and restyles the control.
     */
    private void validateDataEntry() {

        enableSubmitButton = validateStoreNumber();
        if( enableSubmitButton) {
            enableSubmitButton = validateReceiptDate();
        }
        if( enableSubmitButton) {
            enableSubmitButton = validateCheckNumber();
        }
        if( enableSubmitButton) {
            enableSubmitButton = validateSubTotal();
        }

        if( enableSubmitButton) {
            enableSubmitButton();
        } else {
            disableSubmitButton();
        }
    }

    private boolean validateCheckNumber() {
        boolean isValid = false;
        // Any non-empty text passes; the content itself is not checked here.
        if(checkNumberEdit.getText() != null && checkNumberEdit.getText().length() > 0 ) {
            isValid = true;
        }
        return isValid;
    }

    private boolean validateReceiptDate() {

        boolean isValid = false;
        // Only exactly six characters are tried. The text is rearranged as in submitButtonTap and
        // handed to the date utility, and any exception from that call makes the date invalid.
        if(receiptDateEdit.getText() != null && receiptDateEdit.getText().length() == 6 ) {
            isValid = true;
            try {
                // the date is valid if it can be parsed
                String rcptDate = receiptDateEdit.getText().toString();
                Utilities.formatDateYYYYMMDD(rcptDate.substring(2,4) + "/" + rcptDate.substring(4, rcptDate.length()) + "/20" + rcptDate.substring(0, 2));
            } catch( Exception e ) {
                isValid = false;
            }
        }
        return isValid;
    }

    private boolean validateStoreNumber() {
        boolean isValid = false;
        // Three or more characters pass, and no upper limit is checked here.
        if(storeNumberEdit.getText() != null && storeNumberEdit.getText().length() >= 3   ) {
            isValid = true;
        }
        return isValid;
    }

    private boolean validateSubTotal() {
        boolean isValid = false;
        // Any non-empty text passes; the amount is formatted only at submit time.
        if(subtotalEdit.getText() != null && subtotalEdit.getText().length() > 0 ) {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void refreshScreenData() {

    }

    @Override
    public Context getContext() {
        // Returns the activity itself, so the presenter can use it wherever a Context is needed.
        return this;
    }
}
