/*
 * Connects a MyDetailActivity to its inflated layout by looking up each view id and storing it in
 * the matching activity field. It also resolves the screen's colour and string resources once and
 * assigns them. unbind clears the view fields and the link to the activity, after which the
 * binding cannot be reused.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class MyDetailActivity_ViewBinding implements Unbinder {
  private MyDetailActivity target;

  @UiThread
  public MyDetailActivity_ViewBinding(MyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDetailActivity_ViewBinding(MyDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails at once with a
    // message naming the field, rather than leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.activityDateText = Utils.findRequiredViewAsType(source, R.id.activity_date, "field 'activityDateText'", TextView.class);
    target.activityDescriptionText = Utils.findRequiredViewAsType(source, R.id.activity_description, "field 'activityDescriptionText'", TextView.class);
    target.activityLocationText = Utils.findRequiredViewAsType(source, R.id.activity_location, "field 'activityLocationText'", TextView.class);
    target.itemInstructionsText = Utils.findRequiredViewAsType(source, R.id.item_instructions, "field 'itemInstructionsText'", TextView.class);
    target.transactionNumberText = Utils.findRequiredViewAsType(source, R.id.transaction_number, "field 'transactionNumberText'", TextView.class);
    target.totalPointsText = Utils.findRequiredViewAsType(source, R.id.total_points, "field 'totalPointsText'", TextView.class);
    target.transactionLayout = Utils.findRequiredViewAsType(source, R.id.transaction_layout, "field 'transactionLayout'", RelativeLayout.class);
    target.groupMemberLayout = Utils.findRequiredViewAsType(source, R.id.group_member_layout, "field 'groupMemberLayout'", RelativeLayout.class);
    target.earnDetailList = Utils.findRequiredViewAsType(source, R.id.earn_detail_list, "field 'earnDetailList'", LinearLayout.class);
    // Only the separator is stored as a plain View, so no type check is made for it.
    target.earnDetailSeperator = Utils.findRequiredView(source, R.id.line2, "field 'earnDetailSeperator'");
    target.transactionDetailList = Utils.findRequiredViewAsType(source, R.id.transaction_detail_list, "field 'transactionDetailList'", LinearLayout.class);
    target.transactionSummaryList = Utils.findRequiredViewAsType(source, R.id.transaction_summary_list, "field 'transactionSummaryList'", LinearLayout.class);
    target.groupNumberCountText = Utils.findRequiredViewAsType(source, R.id.group_number_count, "field 'groupNumberCountText'", TextView.class);
    target.groupMemberListView = Utils.findRequiredViewAsType(source, R.id.group_member_list, "field 'groupMemberListView'", LinearLayout.class);
    target.certificateRedeemedLayout = Utils.findRequiredViewAsType(source, R.id.certificate_redeemed_layout, "field 'certificateRedeemedLayout'", RelativeLayout.class);
    target.certificateRedeemedList = Utils.findRequiredViewAsType(source, R.id.certificate_redeemed_list, "field 'certificateRedeemedList'", LinearLayout.class);

    // Resources are read from the source view's context, and the colour goes through ContextCompat
    // so the call works on every supported API level.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.BLAZIN_GREEN = ContextCompat.getColor(context, R.color.green);
    target.TRANSACTION_NUMBER = res.getString(R.string.transaction_number);
    target.TOTAL_SPEND = res.getString(R.string.total_spend);
    target.POINTS_ELIGIBLE_SPEND = res.getString(R.string.points_eligible_spend);
    target.UNDETERMINED = res.getString(R.string.undetermined);
    target.CANCEL_REWARD = res.getString(R.string.cancel_reward);
    target.REWARD_POINTS = res.getString(R.string.reward_points);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDetailActivity target = this.target;
    // A second unbind call throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared. The resolved colour and strings stay on the activity.
    target.toolbar = null;
    target.activityDateText = null;
    target.activityDescriptionText = null;
    target.activityLocationText = null;
    target.itemInstructionsText = null;
    target.transactionNumberText = null;
    target.totalPointsText = null;
    target.transactionLayout = null;
    target.groupMemberLayout = null;
    target.earnDetailList = null;
    target.earnDetailSeperator = null;
    target.transactionDetailList = null;
    target.transactionSummaryList = null;
    target.groupNumberCountText = null;
    target.groupMemberListView = null;
    target.certificateRedeemedLayout = null;
    target.certificateRedeemedList = null;
  }
}
