/*
 * Fills StoreHourText's day and hour text fields with its child views and clears them in unbind. A
 * missing id or a wrong view type throws during construction, and unbinding a second time throws
 * IllegalStateException.
 */
package com.renvelor.blazinrewards.ui.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class StoreHourText_ViewBinding implements Unbinder {
  private StoreHourText target;

  @UiThread
  public StoreHourText_ViewBinding(StoreHourText target) {
    // The row is both the target and the root searched for its children.
    this(target, target);
  }

  @UiThread
  public StoreHourText_ViewBinding(StoreHourText target, View source) {
    this.target = target;

    target.dayOfWeekText = Utils.findRequiredViewAsType(source, R.id.store_day, "field 'dayOfWeekText'", TextView.class);
    target.storeHourText = Utils.findRequiredViewAsType(source, R.id.store_hour, "field 'storeHourText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreHourText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayOfWeekText = null;
    target.storeHourText = null;
  }
}
