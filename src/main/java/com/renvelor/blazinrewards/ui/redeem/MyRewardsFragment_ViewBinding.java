/*
 * Binds MyRewardsFragment's rewardsList to the myrewards_list view found under the given source
 * view, and nulls it again on unbind. findRequiredViewAsType throws if that view is missing or is
 * not a ListView.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class MyRewardsFragment_ViewBinding implements Unbinder {
  private MyRewardsFragment target;

  @UiThread
  public MyRewardsFragment_ViewBinding(MyRewardsFragment target, View source) {
    this.target = target;

    target.rewardsList = Utils.findRequiredViewAsType(source, R.id.myrewards_list, "field 'rewardsList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRewardsFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardsList = null;
  }
}
