/*
 * Attaches EarnDetailActivity's toolbar and WebView fields to the views with those ids, and nulls
 * them on unbind. The one-argument constructor searches the window's decor view, so it only finds
 * them after the content view has been set, as onCreate does before binding. The lookups are
 * required and throw on a missing or mistyped view; a second unbind throws IllegalStateException.
 */
package com.renvelor.blazinrewards.ui.earn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class EarnDetailActivity_ViewBinding implements Unbinder {
  private EarnDetailActivity target;

  @UiThread
  public EarnDetailActivity_ViewBinding(EarnDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarnDetailActivity_ViewBinding(EarnDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.offerWebView = Utils.findRequiredViewAsType(source, R.id.earn_detail_webview, "field 'offerWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.offerWebView = null;
  }
}
