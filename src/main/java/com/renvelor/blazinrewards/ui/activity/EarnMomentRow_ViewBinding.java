/*
 * Looks up the two text views of an EarnMomentRow by id and stores them in its fields, then clears
 * them again on unbind. The one-argument constructor searches the row itself.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class EarnMomentRow_ViewBinding implements Unbinder {
  private EarnMomentRow target;

  @UiThread
  public EarnMomentRow_ViewBinding(EarnMomentRow target) {
    this(target, target);
  }

  @UiThread
  public EarnMomentRow_ViewBinding(EarnMomentRow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the row's
    // layout must contain both ids.
    target.earnDetailDescText = Utils.findRequiredViewAsType(source, R.id.earn_detail_desc, "field 'earnDetailDescText'", TextView.class);
    target.earnDetailPointsText = Utils.findRequiredViewAsType(source, R.id.earn_detail_points, "field 'earnDetailPointsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnMomentRow target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.earnDetailDescText = null;
    target.earnDetailPointsText = null;
  }
}
