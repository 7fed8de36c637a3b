/*
 * Finds the single certificate name TextView inside a CertificateRow, stores it in the row's field
 * and clears it on unbind.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class CertificateRow_ViewBinding implements Unbinder {
  private CertificateRow target;

  @UiThread
  public CertificateRow_ViewBinding(CertificateRow target) {
    // The row itself is the root searched, so its children must already be inflated.
    this(target, target);
  }

  @UiThread
  public CertificateRow_ViewBinding(CertificateRow target, View source) {
    this.target = target;

    target.certificateNameText = Utils.findRequiredViewAsType(source, R.id.certificate_name, "field 'certificateNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateRow target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certificateNameText = null;
  }
}
