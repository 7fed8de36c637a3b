/*
 * Connects RedeemRewardDetailsActivity's annotated view fields to views looked up in a source
 * view, and routes clicks on the redeem button layout to redeemButtonTap. The one-argument
 * constructor uses the window's decor view as that source. Required lookups fail when a view is
 * missing, while the header lookup may leave its field null. unbind nulls every field and detaches
 * the click listener, and a second call throws.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class RedeemRewardDetailsActivity_ViewBinding implements Unbinder {
  private RedeemRewardDetailsActivity target;

  /**
   * Holds the redeem button layout so unbind can remove its click listener.
   */
  private View view2131296911;

  @UiThread
  public RedeemRewardDetailsActivity_ViewBinding(RedeemRewardDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedeemRewardDetailsActivity_ViewBinding(final RedeemRewardDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Optional lookup: the header field stays null when the layout has no such view.
    target.redeemHeader = Utils.findOptionalViewAsType(source, R.id.redeem_header_layout, "field 'redeemHeader'", RedeemHeader.class);
    target.certificateProductImage = Utils.findRequiredViewAsType(source, R.id.reward_details_image, "field 'certificateProductImage'", ImageView.class);
    target.ltqLabel = Utils.findRequiredViewAsType(source, R.id.reward_limited_quantity_label, "field 'ltqLabel'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.reward_details_title, "field 'titleView'", TextView.class);
    target.rewardCongrats = Utils.findRequiredViewAsType(source, R.id.reward_congrats, "field 'rewardCongrats'", TextView.class);
    target.rewardCongratsCheckmark = Utils.findRequiredViewAsType(source, R.id.reward_congrats_checkmark, "field 'rewardCongratsCheckmark'", ImageView.class);
    target.rewardPointsView = Utils.findRequiredViewAsType(source, R.id.reward_points, "field 'rewardPointsView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.reward_details_description, "field 'descriptionView'", TextView.class);
    // One lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.redeem_button_layout, "field 'redeemButtonLayout' and method 'redeemButtonTap'");
    target.redeemButtonLayout = Utils.castView(view, R.id.redeem_button_layout, "field 'redeemButtonLayout'", RelativeLayout.class);
    view2131296911 = view;
    // The debouncing listener drops rapid repeat clicks before they reach redeemButtonTap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redeemButtonTap();
      }
    });
    target.redeemButtonLabel = Utils.findRequiredViewAsType(source, R.id.redeem_button, "field 'redeemButtonLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemRewardDetailsActivity target = this.target;
    // A second unbind fails here because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.redeemHeader = null;
    target.certificateProductImage = null;
    target.ltqLabel = null;
    target.titleView = null;
    target.rewardCongrats = null;
    target.rewardCongratsCheckmark = null;
    target.rewardPointsView = null;
    target.descriptionView = null;
    target.redeemButtonLayout = null;
    target.redeemButtonLabel = null;

    // Detaching the listener stops later clicks from calling into the released activity.
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
  }
}
