/*
 * Wires a RewardItem's image, name and points views to its fields and sends taps on the ripple
 * view to rewardTap. It keeps that ripple view so unbind can detach the listener. Construction
 * fails if any view is missing, and unbind clears the fields and the listener.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class RewardItem_ViewBinding implements Unbinder {
  private RewardItem target;

  private View rewardRippleView;

  @UiThread
  public RewardItem_ViewBinding(RewardItem target) {
    // The item is itself the View that is searched, so its own layout must contain all four ids.
    this(target, target);
  }

  @UiThread
  public RewardItem_ViewBinding(final RewardItem target, View source) {
    this.target = target;

    View view;
    target.rewardImage = Utils.findRequiredViewAsType(source, R.id.reward_image, "field 'rewardImage'", ImageView.class);
    target.rewardName = Utils.findRequiredViewAsType(source, R.id.reward_name, "field 'rewardName'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reward_ripple, "method 'rewardTap'");
    rewardRippleView = view;
    // ButterKnife's debouncing listener filters rapid repeated taps, so one quick double tap does
    // not run rewardTap twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rewardTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardImage = null;
    target.rewardName = null;
    target.points = null;

    rewardRippleView.setOnClickListener(null);
    rewardRippleView = null;
  }
}
