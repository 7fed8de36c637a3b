/*
 * Binds CheckInSuccessActivity's toolbar, store name and web view fields and its group button
 * click to the views under a root view, and clears them in unbind. Each lookup fails for a missing
 * or wrongly typed view. The button view is kept only so its listener can be detached.
 */
package com.renvelor.blazinrewards.ui.checkin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class CheckInSuccessActivity_ViewBinding implements Unbinder {
  private CheckInSuccessActivity target;

  private View view2131296485;

  @UiThread
  public CheckInSuccessActivity_ViewBinding(CheckInSuccessActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInSuccessActivity_ViewBinding(final CheckInSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", TextView.class);
    target.sonarZone = Utils.findRequiredViewAsType(source, R.id.sonar_zone_layout, "field 'sonarZone'", WebView.class);
    // Only the click handler is bound here; no field holds the button itself.
    view = Utils.findRequiredView(source, R.id.create_join_group_button_ripple, "method 'joinGroupTap'");
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinGroupTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInSuccessActivity target = this.target;
    // Throws on a second unbind, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.storeName = null;
    target.sonarZone = null;

    // Detaching the listener drops the button's reference to the activity.
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
  }
}
