/*
 * Shows a titled list of rewards split into two groups: those the member can redeem now and those
 * that still need more points, judged against the stored points balance. onCreate reads a title
 * and a serialized reward list from the launching Intent and fills both LinearLayouts with
 * RewardItem views. It then sets the visibility of the headers and sections. Tapping an item opens
 * RedeemRewardDetailsActivity for that reward, and the lists are built only once.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.common.BlazinToolbar;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.renvelor.blazinrewards.util.analytics.ApptentiveUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

public class RewardListActivity extends BaseActivity {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.rewards_redeem_today_header) TextView rewardsTodayHeader;
  @BindView(R.id.other_rewards_header) TextView otherRewardsHeader;
  @BindView(R.id.rewards_redeem_today_list) LinearLayout rewardsTodayList;
  @BindView(R.id.other_rewards_list) LinearLayout otherRewardsList;
  @BindView(R.id.spacer) View spacerView;
  @BindView(R.id.redeem_header_layout) RedeemHeader redeemHeader;
  @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;

  /**
   * Stays false within this class, so onResume always pushes the rewards_roster event.
   */
  private boolean isTablet = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reward_roster_list);
    // Views must be bound before setupRewards, which writes to the toolbar and both lists.
    ButterKnife.bind(this);

    setupRewards();
    setupActionBar();

  }

  private void setupActionBar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void setupRewards() {
    String title = getIntent().getStringExtra("title");
    ((BlazinToolbar) toolbar).setToolbarTitle(title);

    // The bytes are the ArrayList that RewardsCategoriesActivity.goToRewardsList serialized under
    // the same key. The assignment is unchecked, so the element type is not verified here.
    byte[] byteRewards = getIntent().getByteArrayExtra("rewards");
    ArrayList<EpsReward> rewards = SerializationUtils.deserialize(byteRewards);
    setRewards(rewards);
  }

  private void addOtherReward(EpsReward reward) {
    RewardItem rewardItem = (RewardItem) getLayoutInflater().inflate(R.layout.reward_item, null);
    rewardItem.bind(reward, getRewardClickListener());

    otherRewardsList.addView(rewardItem);
  }

  private void addRedeemToday(EpsReward reward) {
    RewardItem rewardItem = (RewardItem) getLayoutInflater().inflate(R.layout.reward_item, null);
    rewardItem.bind(reward, getRewardClickListener());

    rewardsTodayList.addView(rewardItem);
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshScreenData();
    AnalyticsUtil.pushOpenScreenEvent(RewardListActivity.this, "rewards");
    if (!isTablet) {
      ApptentiveUtil.pushEvent(RewardListActivity.this, "rewards_roster");
    }
  }

  /**
   * Clears both lists first, so a repeat call replaces the items instead of adding to them. A
   * reward goes under redeem-today when FixedPoints is at most the balance. With a balance of 500,
   * a 500-point reward lands in today and a 600-point one in other. Null or empty input returns
   * after clearing and leaves header visibility untouched.
   */
  public void setRewards(List<EpsReward> rewards) {
    clearLists();

    if (rewards == null || rewards.size() == 0) return;
    // Guards against a call that comes before the views are bound.
    if (rewardsTodayList == null || otherRewardsList == null) return;

    boolean hasRedeemableToday = false;
    boolean hasEarnToRedeem = false;

    for (EpsReward reward : rewards) {
      if (reward.FixedPoints <= BlazinRewardsPreferences.points_balance) {
        addRedeemToday(reward);
        hasRedeemableToday = true;
      } else {
        addOtherReward(reward);
        hasEarnToRedeem = true;
      }
    }

    setHeaders(hasRedeemableToday, hasEarnToRedeem);

  }

  /**
   * Each section is first shown, or fully hidden, according to whether it has items.
   */
  private void setHeaders(boolean hasRedeemableToday, boolean hasEarnToRedeem) {
    if (!hasRedeemableToday) hideRedeemable(true);
    else showRedeemable();

    if (!hasEarnToRedeem) hideOther(true);
    else showOther();

    // Equal flags here can only mean both are true, because setRewards returns before this on an
    // empty list, so both headers stay visible.
    if (hasEarnToRedeem == hasRedeemableToday) return;

    // if one is false, hide headers for both

    hideOther(false);
    hideRedeemable(false);
  }

  private void showOther() {
    otherRewardsHeader.setVisibility(View.VISIBLE);
    otherRewardsList.setVisibility(View.VISIBLE);
  }

  /**
   * With doList false only the header goes, which lets setHeaders drop the heading while the
   * single remaining list stays shown.
   */
  private void hideOther(boolean doList) {
    otherRewardsHeader.setVisibility(View.GONE);
    if (doList) otherRewardsList.setVisibility(View.GONE);
  }

  private void showRedeemable() {
    rewardsTodayHeader.setVisibility(View.VISIBLE);
    rewardsTodayList.setVisibility(View.VISIBLE);
    spacerView.setVisibility(View.VISIBLE);
  }

  /**
   * The spacer belongs with the redeem-today list and is hidden only together with it.
   */
  private void hideRedeemable(boolean doList) {
    rewardsTodayHeader.setVisibility(View.GONE);
    if (doList) {
      rewardsTodayList.setVisibility(View.GONE);
      spacerView.setVisibility(View.GONE);
    }
  }

  private void clearLists() {
    if (rewardsTodayList != null) rewardsTodayList.removeAllViewsInLayout();
    if (otherRewardsList != null) otherRewardsList.removeAllViewsInLayout();
  }

  @Override
  protected void refreshScreenData() {
    // Only the points header is refreshed. Rewards stay in the sections chosen when the list was
    // built, even if the balance has changed since then.
    redeemHeader.bind(BlazinRewardsPreferences.points_balance);
  }

  @Override
  public void updatePointsBalance() {
    redeemHeader.bind(BlazinRewardsPreferences.points_balance);
  }

  private View.OnClickListener getRewardClickListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The cast requires that the View handed to this listener be the RewardItem itself.
        RewardItem item = (RewardItem)v;
        Intent intent = new Intent(RewardListActivity.this, RedeemRewardDetailsActivity.class);
        // EpsReward must be Serializable, since setupRewards deserializes a list of them, so it
        // travels as a Serializable extra.
        intent.putExtra("REWARD", item.getReward());
        startActivity(intent);
      }
    };
  }
}
