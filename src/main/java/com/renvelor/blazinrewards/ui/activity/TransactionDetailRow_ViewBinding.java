/*
 * Connects a TransactionDetailRow to its own child views: it looks up the item and price text
 * views and resolves the black, green and red colours from the row's context. unbind releases the
 * views and the row reference and throws if called twice.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class TransactionDetailRow_ViewBinding implements Unbinder {
  private TransactionDetailRow target;

  @UiThread
  public TransactionDetailRow_ViewBinding(TransactionDetailRow target) {
    // The row is its own search root, since the receipt views are its children.
    this(target, target);
  }

  @UiThread
  public TransactionDetailRow_ViewBinding(TransactionDetailRow target, View source) {
    this.target = target;

    // Both lookups are required, so a row layout missing either id fails at bind time with the
    // field name in the message.
    target.receiptItem = Utils.findRequiredViewAsType(source, R.id.receipt_item, "field 'receiptItem'", TextView.class);
    target.receiptPrice = Utils.findRequiredViewAsType(source, R.id.receipt_price, "field 'receiptPrice'", TextView.class);

    Context context = source.getContext();
    target.BLAZIN_BLACK = ContextCompat.getColor(context, R.color.black);
    target.BLAZIN_GREEN = ContextCompat.getColor(context, R.color.green);
    target.BLAZIN_RED = ContextCompat.getColor(context, R.color.red);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionDetailRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The resolved colour ints are left on the row; only the view references are cleared.
    target.receiptItem = null;
    target.receiptPrice = null;
  }
}
