/*
 * Looks up the header's point-total and salutation TextViews by id in a source view and assigns
 * them to the target's fields; the one-argument constructor uses the target as its own source.
 */
package com.renvelor.blazinrewards.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class WelcomeHeader_ViewBinding implements Unbinder {
  private WelcomeHeader target;

  @UiThread
  public WelcomeHeader_ViewBinding(WelcomeHeader target) {
    this(target, target);
  }

  @UiThread
  public WelcomeHeader_ViewBinding(WelcomeHeader target, View source) {
    this.target = target;

    target.points = Utils.findRequiredViewAsType(source, R.id.point_total, "field 'points'", TextView.class);
    target.salutation = Utils.findRequiredViewAsType(source, R.id.salutation, "field 'salutation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeHeader target = this.target;
    // Unbinding twice throws, because the first call nulls the stored target before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.points = null;
    target.salutation = null;
  }
}
