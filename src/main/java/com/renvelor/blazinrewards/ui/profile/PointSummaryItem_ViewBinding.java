/*
 * Fills the date, points and type fields of PointSummaryItem from the row's own children, throwing
 * if an id is missing or is not a TextView. unbind nulls the fields and refuses a second call. No
 * click listeners are attached.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class PointSummaryItem_ViewBinding implements Unbinder {
  private PointSummaryItem target;

  @UiThread
  public PointSummaryItem_ViewBinding(PointSummaryItem target) {
    this(target, target);
  }

  @UiThread
  public PointSummaryItem_ViewBinding(PointSummaryItem target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.activity_date, "field 'date'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.activity_points, "field 'points'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.activity_type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held locally so that the target's fields can be cleared after this.target is dropped.
    PointSummaryItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.points = null;
    target.type = null;
  }
}
