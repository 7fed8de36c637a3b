/*
 * Binds RedeemHeader's redeemPointsText to its redeem_points TextView and nulls it on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class RedeemHeader_ViewBinding implements Unbinder {
  private RedeemHeader target;

  @UiThread
  public RedeemHeader_ViewBinding(RedeemHeader target) {
    // The header is its own source view, so redeem_points is looked up among the header's own
    // descendants.
    this(target, target);
  }

  @UiThread
  public RedeemHeader_ViewBinding(RedeemHeader target, View source) {
    this.target = target;

    target.redeemPointsText = Utils.findRequiredViewAsType(source, R.id.redeem_points, "field 'redeemPointsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redeemPointsText = null;
  }
}
