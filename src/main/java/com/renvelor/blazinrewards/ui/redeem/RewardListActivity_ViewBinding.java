/*
 * Looks up the eight views that RewardListActivity reads through @BindView and assigns them to its
 * fields, and unbind sets them back to null. Each lookup throws if its id is absent from the
 * source view or has another type, so the layout must supply all eight. unbind may run only once;
 * a second call throws IllegalStateException.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class RewardListActivity_ViewBinding implements Unbinder {
  private RewardListActivity target;

  @UiThread
  public RewardListActivity_ViewBinding(RewardListActivity target) {
    // Without an explicit source, the window's decor view is searched, so setContentView must
    // already have run, as it does in RewardListActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardListActivity_ViewBinding(RewardListActivity target, View source) {
    this.target = target;

    target.rewardsTodayHeader = Utils.findRequiredViewAsType(source, R.id.rewards_redeem_today_header, "field 'rewardsTodayHeader'", TextView.class);
    target.otherRewardsHeader = Utils.findRequiredViewAsType(source, R.id.other_rewards_header, "field 'otherRewardsHeader'", TextView.class);
    // spacerView is kept as a plain View, so no type check applies to it.
    target.spacerView = Utils.findRequiredView(source, R.id.spacer, "field 'spacerView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rewardsTodayList = Utils.findRequiredViewAsType(source, R.id.rewards_redeem_today_list, "field 'rewardsTodayList'", LinearLayout.class);
    target.otherRewardsList = Utils.findRequiredViewAsType(source, R.id.other_rewards_list, "field 'otherRewardsList'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.redeemHeader = Utils.findRequiredViewAsType(source, R.id.redeem_header_layout, "field 'redeemHeader'", RedeemHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardsTodayHeader = null;
    target.otherRewardsHeader = null;
    target.spacerView = null;
    target.toolbar = null;
    target.rewardsTodayList = null;
    target.otherRewardsList = null;
    target.drawerLayout = null;
    target.redeemHeader = null;
  }
}
