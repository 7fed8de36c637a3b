/*
 * Adapts a list of reward certificates for a list view through BindableAdapter, which calls
 * newView to inflate a reward_certificate row and bindView to fill it. The list starts empty, so
 * getCount returns 0 until setRewards supplies a list.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andrewreitz.velcro.bindableadapter.BindableAdapter;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.ui.home.RewardCertificateRow;

import java.util.Collections;
import java.util.List;

public class MyRewardAdapter extends BindableAdapter<EpsRewardCertificates> {

  private List<EpsRewardCertificates> rewards = Collections.emptyList();
  private View.OnClickListener onClickListener;

  public MyRewardAdapter(Context context, View.OnClickListener onClickListener) {
    super(context);
    this.onClickListener = onClickListener;
  }

  public void setRewards(List<EpsRewardCertificates> rewards) {
    this.rewards = rewards;
    // Makes the attached view rebuild its rows from the new list.
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return rewards.size();
  }

  @Override
  public EpsRewardCertificates getItem(int position) {
    return rewards.get(position);
  }

  @Override
  public View newView(LayoutInflater inflater, int position, ViewGroup container) {
    return inflater.inflate(R.layout.reward_certificate, container, false);
  }

  /**
   * The root of the row layout must be a RewardCertificateRow, and every row is given the same
   * click listener.
   */
  @Override
  public void bindView(EpsRewardCertificates reward, int position, View view) {
    ((RewardCertificateRow) view).bind(reward, onClickListener);
  }
}
