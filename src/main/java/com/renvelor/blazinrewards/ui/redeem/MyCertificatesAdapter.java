/*
 * Feeds a list of reward certificates to a RecyclerView, one row per certificate, and reports the
 * certificate of a tapped row through Callback. onCreateViewHolder inflates the reward_certificate
 * layout, whose root must be a RewardCertificateRow. onBindViewHolder hands the certificate at a
 * position to its holder, which binds the row and attaches a click listener for that certificate.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.ui.home.RewardCertificateRow;

import java.util.List;

public class MyCertificatesAdapter extends RecyclerView.Adapter<MyCertificatesAdapter.CertificateViewHolder> {

  private Context context;
  private List<EpsRewardCertificates> epsRewardCertificates;
  private Callback callback;
  private LayoutInflater inflater = null;

  /**
   * Receives the certificate of whichever row was tapped.
   */
  public interface Callback {
    void onItemClick(EpsRewardCertificates epsRewardCertificates);
  }

  public MyCertificatesAdapter(Context context, List<EpsRewardCertificates> epsRewardCertificates, Callback callback) {
    this.context = context;
    this.epsRewardCertificates = epsRewardCertificates;
    this.callback = callback;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no rows are bound.
    return (epsRewardCertificates != null ? epsRewardCertificates.size() : 0);
  }

  @Override
  public CertificateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.reward_certificate, viewGroup, false);
    return new CertificateViewHolder(context, view, callback);
  }

  @Override
  public void onBindViewHolder(CertificateViewHolder holder, final int position) {
    // Positions past the end of the list are skipped, and the holder keeps its earlier content.
    if (position < epsRewardCertificates.size()) {
      holder.setItem(epsRewardCertificates.get(position));
    }
  }

  @Override
  public long getItemId(int position) {
    // The position itself serves as the row id.
    return position;
  }

  public static class CertificateViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private Callback clickCallback;

    CertificateViewHolder(Context context, View itemView, Callback callback) {
      super(itemView);
      // Replaces the layout params set during inflation with full parent width and a height that
      // fits the content.
      itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      ButterKnife.bind(this, itemView);
      this.context = context;
      this.clickCallback = callback;
    }

    public void setItem(final EpsRewardCertificates rewardCertificates) {
      ((RewardCertificateRow) itemView).bind(rewardCertificates, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          clickCallback.onItemClick(rewardCertificates);
        }
      });
    }
  }
}
