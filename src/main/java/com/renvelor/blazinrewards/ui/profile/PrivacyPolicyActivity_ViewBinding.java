/*
 * Looks up the toolbar, WebView and progress bar of PrivacyPolicyActivity in the window's decor
 * view and stores them in its fields. It throws if any view is missing or is of another type. It
 * must be created after setContentView, which the activity ensures by binding right after setting
 * the layout. unbind nulls the three fields once and throws on a repeated call.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    this.target = target;

    // Found as a support Toolbar; the activity later casts it to BlazinToolbar, so the layout must
    // supply that type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webViewCondition = Utils.findRequiredViewAsType(source, R.id.wv_condition, "field 'webViewCondition'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_condition, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webViewCondition = null;
    target.progressBar = null;
  }
}
