/*
 * Shows a form for a store number, check number, receipt date and subtotal, and hands the entered
 * values to the presenter. The submit button stays enabled only while the three text fields are
 * non-empty. onCreate binds the views, creates an EnterReceiptPresenter with this activity as its
 * view, and attaches listeners: every text change re-runs validateDataEntry, and leaving a field
 * shows or clears that field's error. The date is picked in a calendar dialog that cannot go past
 * the moment the activity was created. A submit tap disables the button, shows the progress bar
 * and calls the presenter; the presenter answers through the show* callbacks or
 * validReceiptSubmission. Several of those callbacks re-enable the button on OK, and others go
 * back to HomeActivity.
 */
package com.renvelor.blazinrewards.ui.receipt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.presenter.receipt.EnterReceiptPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.ui.widgets.DateDialogSelector;
import com.renvelor.blazinrewards.ui.widgets.DisableDayDecorator;
import com.renvelor.blazinrewards.ui.widgets.OneDayDecorator;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Date;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EnterReceiptActivity extends BaseActivity implements EnterReceiptContract.View, View.OnFocusChangeListener {
  public static final int EARN = 1;
  public static final int HOME = 2;
  public static final int PROFILE = 3;

  /**
   * A new dialog is built on each date tap. The reference is kept so that a touch on the main
   * layout can dismiss it.
   */
  private AlertDialog calendarDialog;
  @BindView(R.id.check_number_edit)
  TextInputEditText checkNumberEdit;
  @BindView(R.id.check_number_edit_layout)
  TextInputLayout checkNumberEditLayout;
  /**
   * Counts characters typed into the subtotal once it contains a '.'. A trailing '.' resets it to
   * 0, and once it reaches 2 the field's length is capped. Typing "12.34" counts nothing before the
   * '.', then resets at '.', then 1, 2, and on the '4' the length is capped at 5 characters.
   */
  private int count;
  /**
   * Set once in onCreate and returned by getPresenter, which submitButtonTap uses.
   */
  private EnterReceiptContract.Presenter enterReceiptPresenter;
  @BindView(R.id.main_layout_enter_receipt_activity)
  RelativeLayout mainView;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  @BindView(R.id.receipt_date_edit)
  TextView receiptDateEdit;
  @BindView(R.id.receipt_date_edit_layout)
  TextInputLayout receiptDateEditLayout;
  @BindView(R.id.receipt_link)
  TextView receiptLinkTextView;
  @BindView(R.id.store_number_edit)
  TextInputEditText storeNumberEdit;
  @BindView(R.id.store_number_edit_layout)
  TextInputLayout storeNumberEditLayout;
  @BindView(R.id.submit_receipt_button)
  TextView submitButton;
  @BindView(R.id.sub_total_edit)
  TextInputEditText subtotalEdit;
  @BindView(R.id.sub_total_edit_layout)
  TextInputLayout subtotalEditLayout;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(android.R.id.content)
  View topLevelView;
  /**
   * Mirrors the button's enabled look. The ripple view stays clickable either way, so
   * submitButtonTap checks this flag before doing anything.
   */
  private boolean enableSubmitButton = false;

  /**
   * The same pattern formats the initial date and each date picked in the calendar. The resulting
   * text is what gets passed to the presenter.
   */
  private DateTimeFormatter startOnDateFormatter = DateTimeFormat.forPattern("MM/dd/yyyy");
  /**
   * Captured when the activity is constructed. It is both the initial field value and the latest
   * date the calendar allows.
   */
  private Date startOnDate = new Date();
  /**
   * Set when the calendar opens and cleared on every path that dismisses it, so the touch handler
   * knows whether a dismiss is needed.
   */
  private boolean calendarDialogVisible = false;

  /**
   * Changes only the background, the text colour and the flag; the ripple view still receives
   * taps.
   */
  private void disableSubmitButton() {
    submitButton.setBackgroundResource(R.drawable.rounded_disable_button_noborder);
    submitButton.setTextColor(getResources().getColor(R.color.brand_grey));
    enableSubmitButton = false;
  }

  private void enableSubmitButton() {
    submitButton.setBackgroundResource(R.drawable.rounded_button_noborder);
    submitButton.setTextColor(getResources().getColor(R.color.text_color_primary));
    enableSubmitButton = true;
  }

  @Override
  public void dismissProgressIndicator(int code) {
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public EnterReceiptContract.Presenter getPresenter() {
    return enterReceiptPresenter;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setContentView must run before ButterKnife.bind so the bound views exist. The presenter is
    // created after binding, so it receives a fully bound view.
    setContentView(R.layout.activity_enter_receipt);
    ButterKnife.bind(this);
    setPresenter(new EnterReceiptPresenter(this));

    setSupportActionBar(toolbar);
    // setSupportActionBar just before this call means getSupportActionBar returns the toolbar's
    // action bar here.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    storeNumberEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        validateDataEntry();
      }
    });

    checkNumberEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        validateDataEntry();
      }
    });

    subtotalEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The length check guards charAt(s.length() - 1) below against an empty field.
        if (s.length() > 0) {
          String currentText = subtotalEdit.getText().toString();
          // The key listener is replaced on every change. A delete key event decrements count and
          // widens the length cap to 100, so removed decimals can be typed again.
          subtotalEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
              if (keyCode == KeyEvent.KEYCODE_DEL) {
                count--;
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(100);
                subtotalEdit.setFilters(FilterArray);
              }

              return false;
            }
          });

          // A trailing '.' restarts the decimal count, so typing a second '.' also restarts it.
          if (currentText.charAt(s.length() - 1) == '.') {
            count = 0;
          }

          // Nothing is counted until a '.' is present, which keeps the integer part uncapped.
          if (count >= 0 && currentText.indexOf('.') >= 0) {
            if (count == 2) {
              InputFilter[] FilterArray = new InputFilter[1];
              // The cap equals the current length, so further characters are rejected while
              // deletions are still allowed.
              FilterArray[0] = new InputFilter.LengthFilter(s.length());
              subtotalEdit.setFilters(FilterArray);
            }

            count += 1;
          }
        }

        // Runs after the cap logic, so the button reflects the final text.
        validateDataEntry();
      }
    });

    // One listener serves four views, but receiptDateEdit's id has no case in onFocusChange, so
    // focus changes on it do nothing.
    storeNumberEdit.setOnFocusChangeListener(this);
    receiptDateEdit.setOnFocusChangeListener(this);
    checkNumberEdit.setOnFocusChangeListener(this);
    subtotalEdit.setOnFocusChangeListener(this);

    // The date field starts on the activity's creation date, formatted as MM/dd/yyyy.
    receiptDateEdit.setText(startOnDateFormatter.print(startOnDate.getTime()));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Errors are shown or cleared only when a field loses focus, not while the user is typing in
    // it.
    switch (v.getId()) {
      case R.id.store_number_edit:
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

      case R.id.check_number_edit:
        if (!hasFocus) {
          if (validateCheckNumber()) {
            checkNumberEditLayout.setErrorEnabled(false);
            checkNumberEditLayout.setError(null);
          } else {
            checkNumberEditLayout.setErrorEnabled(true);
            checkNumberEditLayout.setError(getResources().getString(R.string.check_number_required));
          }
        }
        break;

      case R.id.sub_total_edit:
        if (!hasFocus) {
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
    AnalyticsUtil.pushOpenScreenEvent(this, "enter_receipt_details");
  }

  @OnTouch(R.id.main_layout_enter_receipt_activity)
  public boolean onTouchMainView(View v, MotionEvent event) {
    final int action = event.getAction();
    if (v instanceof RelativeLayout && action == MotionEvent.ACTION_DOWN) {
      if (calendarDialog != null && (calendarDialogVisible)) {
        calendarDialog.dismiss();
        calendarDialogVisible = false;
      }
    }

    return false;
  }

  @OnClick(R.id.receipt_date_edit_layout)
  public void receiptDateLayoutTap() {
    receiptDateEditTap();
  }

  @OnClick(R.id.receipt_date_edit)
  public void receiptDateEditTap() {
    // The flag is set before the dialog exists, so the dialog reference below must be assigned
    // before any touch can arrive.
    calendarDialogVisible = true;

    // Made unfocusable so that taps open the calendar instead of focusing the field.
    receiptDateEdit.setFocusable(false);

    LayoutInflater inflater = getLayoutInflater();
    View calendarDialogView = inflater.inflate(R.layout.calendar_dialog, null);

    calendarDialog = new AlertDialog.Builder(this).create();
    calendarDialog.setView(calendarDialogView);

    MaterialCalendarView widget = (MaterialCalendarView) calendarDialogView.findViewById(R.id.calendarView);
    // Dates after startOnDate cannot be selected, and the calendar shows one month at a time.
    widget.state().edit().setMaximumDate(startOnDate).setCalendarDisplayMode(CalendarMode.MONTHS).commit();
    widget.addDecorators(
        new DateDialogSelector(this),
        new OneDayDecorator(this, startOnDate),
        new DisableDayDecorator(this, startOnDate)
    );

    widget.setOnDateChangedListener(new OnDateSelectedListener() {
      @Override
      public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The picked date replaces the field text in the same format. Re-running validateDataEntry
        // is what re-enables the button after showStaleReceiptDate, because the validation itself
        // does not check the date.
        receiptDateEdit.setText(startOnDateFormatter.print(date.getDate().getTime()));
        validateDataEntry();
        calendarDialog.dismiss();
        calendarDialogVisible = false;
      }
    });

    TextView cancelButton = (TextView) calendarDialogView.findViewById(R.id.cancel_button);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        calendarDialog.dismiss();
        calendarDialogVisible = false;
      }
    });

    calendarDialog.show();
  }

  @OnClick(R.id.receipt_link)
  public void receiptLinkTap() {
    // Shows a full-window dialog with a close icon and logs an analytics screen event once it is
    // shown.
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ReceiptImageDialogStyle);
    LayoutInflater inflater = getLayoutInflater();
    View view = inflater.inflate(R.layout.receipt_dialog, null);
    final AlertDialog dialog = builder.setView(view).create();
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    ImageView imageView = (ImageView) view.findViewById(R.id.dialog_close);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.show();
    AnalyticsUtil.pushOpenScreenEvent(this, "receipt_example");
  }

  @Override
  public void setPresenter(EnterReceiptContract.Presenter presenter) {
    enterReceiptPresenter = presenter;
  }

  @Override
  public void showAlreadyAwardedMessage() {
    // Puts the entered check number into the message. On OK the dialog re-enables the submit
    // button and marks the check number field with a short error, so the user can correct it and
    // resubmit. The next four callbacks follow the same pattern for their own field.
    MaterialDialog dialog = new MaterialDialog.Builder(EnterReceiptActivity.this)
        .content(String.format(getResources().getString(R.string.already_awarded), checkNumberEdit.getText().toString()))
        .positiveText(R.string.ok)
        .positiveColorRes(R.color.light_blue)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
            enableSubmitButton();
            checkNumberEditLayout.setErrorEnabled(true);
            checkNumberEditLayout.setError(getResources().getString(R.string.already_awarded_short));
          }
        })
        .build();

    dialog.show();
  }

  @Override
  public void showBadStoreNbr() {
    // Same flow as showAlreadyAwardedMessage, using the store number field.
    MaterialDialog dialog = new MaterialDialog.Builder(EnterReceiptActivity.this)
        .content(String.format(getResources().getString(R.string.bad_store_number), storeNumberEdit.getText().toString()))
        .positiveText(R.string.ok)
        .positiveColorRes(R.color.light_blue)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
            enableSubmitButton();
            storeNumberEditLayout.setErrorEnabled(true);
            storeNumberEditLayout.setError(getResources().getString(R.string.bad_store_number_short));
          }
        })
        .build();

    dialog.show();
  }

  @Override
  public void showBadCheckNbr() {
    // Same flow, using the check number field and its bad-number text.
    MaterialDialog dialog = new MaterialDialog.Builder(EnterReceiptActivity.this)
        .content(String.format(getResources().getString(R.string.bad_check_number), checkNumberEdit.getText().toString()))
        .positiveText(R.string.ok)
        .positiveColorRes(R.color.light_blue)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
            enableSubmitButton();
            checkNumberEditLayout.setErrorEnabled(true);
            checkNumberEditLayout.setError(getResources().getString(R.string.bad_check_number_short));
          }
        })
        .build();

    dialog.show();
  }

  @Override
  public void showBadTotalMessage() {
    // Same flow, using the subtotal field.
    MaterialDialog dialog = new MaterialDialog.Builder(EnterReceiptActivity.this)
        .content(String.format(getResources().getString(R.string.bad_receipt_total), subtotalEdit.getText().toString()))
        .positiveText(R.string.ok)
        .positiveColorRes(R.color.light_blue)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
            enableSubmitButton();
            subtotalEditLayout.setErrorEnabled(true);
            subtotalEditLayout.setError(getResources().getString(R.string.bad_receipt_short));
          }
        })
        .build();

    dialog.show();
  }

  @Override
  public void showCheckNbrNotFound() {
    // Same flow, using the check number field and its not-found text.
    MaterialDialog dialog = new MaterialDialog.Builder(EnterReceiptActivity.this)
        .content(String.format(getResources().getString(R.string.check_number_not_found), checkNumberEdit.getText().toString()))
        .positiveText(R.string.ok)
        .positiveColorRes(R.color.light_blue)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
            enableSubmitButton();
            checkNumberEditLayout.setErrorEnabled(true);
            checkNumberEditLayout.setError(getResources().getString(R.string.check_number_not_found_short));
          }
        })
        .build();

    dialog.show();
  }

  @Override
  public void showReceiptStillOpen() {
    // No field is retried here: OK opens HomeActivity and finishes this activity, so Back does not
    // return to the form.
    MaterialDialog dialog = new MaterialDialog.Builder(EnterReceiptActivity.this)
        .content(getResources().getString(R.string.receipt_still_open))
        .positiveText(R.string.ok)
        .positiveColorRes(R.color.light_blue)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
            startActivity(new Intent(EnterReceiptActivity.this, HomeActivity.class));
            finish();
          }
        })
        .build();

    dialog.show();
  }

  @Override
  public void showTxnCountExceeded() {
    // Same exit path as showReceiptStillOpen.
    MaterialDialog dialog = new MaterialDialog.Builder(EnterReceiptActivity.this)
        .content(getResources().getString(R.string.error_txn_count_exceeded))
        .positiveText(R.string.ok)
        .positiveColorRes(R.color.light_blue)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
            startActivity(new Intent(EnterReceiptActivity.this, HomeActivity.class));
            finish();
          }
        })
        .build();

    dialog.show();
  }

  @Override
  public void showMessage(String message) {
    // The keyboard is hidden first, only when it is up, before the message is shown.
    if (ViewUtils.isKeyboardUp(topLevelView)) {
      hideKeyboard(topLevelView);
    }
    showErrorMessage(message);
  }

  @Override
  public void showStaleReceiptDate() {
    // Unlike the dialog errors, this leaves the submit button disabled. It is re-enabled when a
    // text field changes or a date is selected and validateDataEntry runs again.
    showErrorMessage(String.format(getResources().getString(R.string.stale_receipt_date), receiptDateEdit.getText().toString()));
    receiptDateEditLayout.setErrorEnabled(true);
    receiptDateEditLayout.setError(getResources().getString(R.string.stale_receipt_date_short));
  }

  @OnClick(R.id.submit_receipt_button_ripple)
  public void submitButtonTap() {
    // Only acts while the flag is set. Disabling the button before calling the presenter means
    // repeated taps during the request do nothing.
    if (enableSubmitButton) {
      AnalyticsUtil.pushSelectContentEvent(this, "receipt", "enter_details");

      disableSubmitButton();
      progressBar.setVisibility(View.VISIBLE);

      // The date is sent as the displayed MM/dd/yyyy text; only the subtotal passes through
      // ViewUtils.formatSubtotal.
      getPresenter().submitReceipt(storeNumberEdit.getText().toString(),
          checkNumberEdit.getText().toString(),
          receiptDateEdit.getText().toString(),
          ViewUtils.formatSubtotal(subtotalEdit.getText().toString()));
    }
  }

  @Override
  public void validReceiptSubmission() {
    // Does nothing unless isActive is set. OK opens HomeActivity and finishes this activity, and
    // the button stays disabled meanwhile.
    if (isActive) {
      MaterialDialog dialog = new MaterialDialog.Builder(EnterReceiptActivity.this)
          .content(R.string.receipt_success)
          .positiveText(R.string.ok)
          .positiveColorRes(R.color.light_blue)
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              startActivity(new Intent(EnterReceiptActivity.this, HomeActivity.class));
              finish();
            }
          })
          .build();

      dialog.show();
      disableSubmitButton();
    }
  }

  /**
   * The checks short-circuit in order: store, check, subtotal. For example, store "12", check ""
   * and subtotal "5" stop at the check number, and the button is disabled without the subtotal
   * being read.
   */
  private void validateDataEntry() {
    enableSubmitButton = validateStoreNumber();
    if (enableSubmitButton) {
      enableSubmitButton = validateCheckNumber();
    }

    if (enableSubmitButton) {
      enableSubmitButton = validateSubTotal();
    }

    if (enableSubmitButton) {
      enableSubmitButton();
    } else {
      disableSubmitButton();
    }
  }

  /**
   * Any non-empty text passes, including "0" or only spaces.
   */
  private boolean validateCheckNumber() {
    return (checkNumberEdit.getText() != null) && (checkNumberEdit.getText().length() > 0);
  }

  private boolean validateStoreNumber() {
    return (storeNumberEdit.getText() != null) && (storeNumberEdit.getText().length() > 0);
  }

  private boolean validateSubTotal() {
    return (subtotalEdit.getText() != null) && (subtotalEdit.getText().length() > 0);
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void refreshScreenData() {
  }
}
