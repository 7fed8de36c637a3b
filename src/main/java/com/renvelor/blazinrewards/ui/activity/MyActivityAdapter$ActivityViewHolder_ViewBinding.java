/*
 * Binds one activity row's three text views and its ripple container by id, and reads the
 * undetermined and points strings from the row's resources. Views go into the holder's fields, so
 * setItem can use them. unbind nulls only the four view fields; the two strings stay set. A
 * missing id or a wrong view type makes the constructor throw.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.renvelor.blazinrewards.R;

public class MyActivityAdapter$ActivityViewHolder_ViewBinding implements Unbinder {
  private MyActivityAdapter.ActivityViewHolder target;

  @UiThread
  public MyActivityAdapter$ActivityViewHolder_ViewBinding(MyActivityAdapter.ActivityViewHolder target, View source) {
    this.target = target;

    target.activityDateText = Utils.findRequiredViewAsType(source, R.id.activity_date, "field 'activityDateText'", TextView.class);
    target.activityDescText = Utils.findRequiredViewAsType(source, R.id.activity_description, "field 'activityDescText'", TextView.class);
    target.pointsValueText = Utils.findRequiredViewAsType(source, R.id.points_value, "field 'pointsValueText'", TextView.class);
    target.activityRipple = Utils.findRequiredViewAsType(source, R.id.activity_ripple, "field 'activityRipple'", MaterialRippleLayout.class);
    // The strings are resolved through the row view's context, so they follow that context's
    // locale and configuration.
    Resources res = source.getContext().getResources();
    target.UNDETERMINED = res.getString(R.string.undetermined);
    target.POINTS = res.getString(R.string.points);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivityAdapter.ActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.activityDateText = null;
    target.activityDescText = null;
    target.pointsValueText = null;
    target.activityRipple = null;
  }
}
