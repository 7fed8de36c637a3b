/*
 * Looks up the views of an EnterClaimNbrActivity, stores them in the activity's fields, and
 * connects two tappable views to the activity's handler methods. unbind undoes all of it. The
 * one-argument constructor searches the window's decor view, so it only finds the views once the
 * activity's content view is set. Every lookup is required: a missing id makes Utils throw, and
 * the message names the quoted field or method.
 */
package com.renvelor.blazinrewards.ui.receipt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class EnterClaimNbrActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call fail instead of silently doing
   * nothing.
   */
  private EnterClaimNbrActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View receiptLinkView;

  /**
   * Kept for the same reason as receiptLinkView.
   */
  private View submitReceiptRippleView;

  @UiThread
  public EnterClaimNbrActivity_ViewBinding(EnterClaimNbrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterClaimNbrActivity_ViewBinding(final EnterClaimNbrActivity target, View source) {
    this.target = target;

    View view;
    // The framework's content container is bound as a plain View, so no type check applies to it.
    target.topLevelView = Utils.findRequiredView(source, android.R.id.content, "field 'topLevelView'");
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_layout_enter_claim_activity, "field 'mainView'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.storeNumberEditLayout = Utils.findRequiredViewAsType(source, R.id.store_number_edit_layout, "field 'storeNumberEditLayout'", TextInputLayout.class);
    target.storeNumberEdit = Utils.findRequiredViewAsType(source, R.id.store_number_edit, "field 'storeNumberEdit'", TextInputEditText.class);
    target.receiptDateEditLayout = Utils.findRequiredViewAsType(source, R.id.receipt_date_edit_layout, "field 'receiptDateEditLayout'", TextInputLayout.class);
    target.receiptDateEdit = Utils.findRequiredViewAsType(source, R.id.receipt_date_edit, "field 'receiptDateEdit'", TextView.class);
    target.checkNumberEditLayout = Utils.findRequiredViewAsType(source, R.id.check_number_edit_layout, "field 'checkNumberEditLayout'", TextInputLayout.class);
    target.checkNumberEdit = Utils.findRequiredViewAsType(source, R.id.check_number_edit, "field 'checkNumberEdit'", TextInputEditText.class);
    target.subtotalEditLayout = Utils.findRequiredViewAsType(source, R.id.sub_total_edit_layout, "field 'subtotalEditLayout'", TextInputLayout.class);
    target.subtotalEdit = Utils.findRequiredViewAsType(source, R.id.sub_total_edit, "field 'subtotalEdit'", TextInputEditText.class);
    // submitButton is bound only as a field; the tap handler is attached to the separate ripple
    // view further down, so taps on that view reach submitButtonTap.
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_receipt_button, "field 'submitButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receipt_link, "method 'receiptLinkTap'");
    receiptLinkView = view;
    // Each tap is forwarded to the activity through doClick; the listener holds a reference to
    // target until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receiptLinkTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_receipt_button_ripple, "method 'submitButtonTap'");
    submitReceiptRippleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitButtonTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterClaimNbrActivity target = this.target;
    // A second unbind on the same binding ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLevelView = null;
    target.mainView = null;
    target.toolbar = null;
    target.storeNumberEditLayout = null;
    target.storeNumberEdit = null;
    target.receiptDateEditLayout = null;
    target.receiptDateEdit = null;
    target.checkNumberEditLayout = null;
    target.checkNumberEdit = null;
    target.subtotalEditLayout = null;
    target.subtotalEdit = null;
    target.submitButton = null;

    // Detaching the listeners drops the anonymous classes, which also let go of the activity they
    // captured.
    receiptLinkView.setOnClickListener(null);
    receiptLinkView = null;
    submitReceiptRippleView.setOnClickListener(null);
    submitReceiptRippleView = null;
  }
}
