/*
 * Binds the terms screen's toolbar, WebView and progress bar fields from the decor view or a given
 * root, and clears them again on unbind. Each lookup is required, so a missing id or a wrong view
 * type throws during binding. No listeners are attached, so unbind only nulls the three fields,
 * and a second unbind throws because target is already null.
 */
package com.renvelor.blazinrewards.ui.enroll;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.common.BlazinToolbar;

public class TermsAndConditionsActivity_ViewBinding implements Unbinder {
  private TermsAndConditionsActivity target;

  @UiThread
  public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", BlazinToolbar.class);
    target.tandcSonrZone = Utils.findRequiredViewAsType(source, R.id.tandc_sonar_zone, "field 'tandcSonrZone'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_condition, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsAndConditionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tandcSonrZone = null;
    target.progressBar = null;
  }
}
