/*
 * Wires the views of the receipt entry screen into fields of an EnterReceiptActivity and routes
 * one touch event and four click events to its handler methods. The constructor looks up each view
 * by resource id under a root view and assigns it to the activity. It keeps the views that carry
 * listeners in its own fields. unbind may run once after construction: it nulls the activity's
 * view fields and detaches every listener it set.
 */
package com.renvelor.blazinrewards.ui.receipt;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class EnterReceiptActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private EnterReceiptActivity target;

  /**
   * This and the next four fields hold only the views that were given listeners, so unbind can
   * remove those listeners later.
   */
  private View mainLayoutView;

  private View receiptLinkView;

  private View receiptDateLayoutView;

  private View receiptDateCalendarView;

  private View submitButtonRippleView;

  /**
   * Uses the window's decor view as the search root, so each id may be found anywhere in the
   * activity's window.
   */
  @UiThread
  public EnterReceiptActivity_ViewBinding(EnterReceiptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public EnterReceiptActivity_ViewBinding(final EnterReceiptActivity target, View source) {
    this.target = target;

    View view;
    target.topLevelView = Utils.findRequiredView(source, android.R.id.content, "field 'topLevelView'");
    view = Utils.findRequiredView(source, R.id.main_layout_enter_receipt_activity, "field 'mainView' and method 'onTouchMainView'");
    target.mainView = Utils.castView(view, R.id.main_layout_enter_receipt_activity, "field 'mainView'", RelativeLayout.class);
    mainLayoutView = view;
    // The handler's return value is passed straight back, so onTouchMainView decides whether the
    // touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchMainView(v, event);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.receipt_link, "field 'receiptLinkTextView' and method 'receiptLinkTap'");
    target.receiptLinkTextView = Utils.castView(view, R.id.receipt_link, "field 'receiptLinkTextView'", TextView.class);
    receiptLinkView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // rapid double tap calls receiptLinkTap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.receiptLinkTap();
      }
    });
    target.storeNumberEditLayout = Utils.findRequiredViewAsType(source, R.id.store_number_edit_layout, "field 'storeNumberEditLayout'", TextInputLayout.class);
    target.storeNumberEdit = Utils.findRequiredViewAsType(source, R.id.store_number_edit, "field 'storeNumberEdit'", TextInputEditText.class);
    target.receiptDateEditLayout = Utils.findRequiredViewAsType(source, R.id.receipt_date_edit_layout, "field 'receiptDateEditLayout'", TextInputLayout.class);
    target.receiptDateEdit = Utils.findRequiredViewAsType(source, R.id.receipt_date_edit, "field 'receiptDateEdit'", TextView.class);
    target.checkNumberEditLayout = Utils.findRequiredViewAsType(source, R.id.check_number_edit_layout, "field 'checkNumberEditLayout'", TextInputLayout.class);
    target.checkNumberEdit = Utils.findRequiredViewAsType(source, R.id.check_number_edit, "field 'checkNumberEdit'", TextInputEditText.class);
    target.subtotalEditLayout = Utils.findRequiredViewAsType(source, R.id.sub_total_edit_layout, "field 'subtotalEditLayout'", TextInputLayout.class);
    target.subtotalEdit = Utils.findRequiredViewAsType(source, R.id.sub_total_edit, "field 'subtotalEdit'", TextInputEditText.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_receipt_button, "field 'submitButton'", TextView.class);
    // receipt_date_layout, receipt_date_calendar and submit_receipt_button_ripple are bound for
    // clicks only, with no activity field. The submit handler sits on the ripple view, not on
    // submitButton.
    view = Utils.findRequiredView(source, R.id.receipt_date_layout, "method 'receiptDateLayoutTap'");
    receiptDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.receiptDateLayoutTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.receipt_date_calendar, "method 'receiptDateEditTap'");
    receiptDateCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.receiptDateEditTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_receipt_button_ripple, "method 'submitButtonTap'");
    submitButtonRippleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitButtonTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterReceiptActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLevelView = null;
    target.mainView = null;
    target.toolbar = null;
    target.progressBar = null;
    target.receiptLinkTextView = null;
    target.storeNumberEditLayout = null;
    target.storeNumberEdit = null;
    target.receiptDateEditLayout = null;
    target.receiptDateEdit = null;
    target.checkNumberEditLayout = null;
    target.checkNumberEdit = null;
    target.subtotalEditLayout = null;
    target.subtotalEdit = null;
    target.submitButton = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views
    // stop calling its handlers.
    mainLayoutView.setOnTouchListener(null);
    mainLayoutView = null;
    receiptLinkView.setOnClickListener(null);
    receiptLinkView = null;
    receiptDateLayoutView.setOnClickListener(null);
    receiptDateLayoutView = null;
    receiptDateCalendarView.setOnClickListener(null);
    receiptDateCalendarView = null;
    submitButtonRippleView.setOnClickListener(null);
    submitButtonRippleView = null;
  }
}
