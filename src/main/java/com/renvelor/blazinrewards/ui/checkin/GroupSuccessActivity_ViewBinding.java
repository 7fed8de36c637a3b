/*
 * Connects GroupSuccessActivity's view fields and click handlers to a view hierarchy, and undoes
 * that again. The one-argument constructor uses the activity window's decor view as the source.
 * The two-argument constructor looks up each id, casts it to the field's type and stores it in the
 * activity. It then wires the close-group ripple and the browse-offers button to debouncing
 * listeners that call closeGroupTap and browseMoreOffersTap. unbind reverses every assignment and
 * listener.
 */
package com.renvelor.blazinrewards.ui.checkin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.renvelor.blazinrewards.R;

public class GroupSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks this binding as spent.
   */
  private GroupSuccessActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View closeGroupButtonRipple;

  private View browseOffersButton;

  @UiThread
  public GroupSuccessActivity_ViewBinding(GroupSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSuccessActivity_ViewBinding(final GroupSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or has another type; the quoted text names the field
    // in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.successText = Utils.findRequiredViewAsType(source, R.id.success_text, "field 'successText'", TextView.class);
    target.moreFriendsText = Utils.findRequiredViewAsType(source, R.id.more_friends_text, "field 'moreFriendsText'", TextView.class);
    target.groupCodeText = Utils.findRequiredViewAsType(source, R.id.group_code_text, "field 'groupCodeText'", TextView.class);
    target.groupExpireTimeText = Utils.findRequiredViewAsType(source, R.id.expire_time_text, "field 'groupExpireTimeText'", TextView.class);
    target.groupClosedText = Utils.findRequiredViewAsType(source, R.id.group_closed_text, "field 'groupClosedText'", TextView.class);
    target.nbrGroupText = Utils.findRequiredViewAsType(source, R.id.nbr_group_text, "field 'nbrGroupText'", TextView.class);
    target.closeGroupButtonLayout = Utils.findRequiredViewAsType(source, R.id.close_group_button_layout, "field 'closeGroupButtonLayout'", LinearLayout.class);
    // The ripple is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.close_group_button_ripple, "field 'closeGroupButtonRipple' and method 'closeGroupTap'");
    target.closeGroupButtonRipple = Utils.castView(view, R.id.close_group_button_ripple, "field 'closeGroupButtonRipple'", MaterialRippleLayout.class);
    closeGroupButtonRipple = view;
    // DebouncingOnClickListener ignores further clicks until it is re-enabled on a later
    // main-thread pass, so a double tap calls closeGroupTap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeGroupTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_offers_button, "method 'browseMoreOffersTap'");
    browseOffersButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.browseMoreOffersTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSuccessActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.successText = null;
    target.moreFriendsText = null;
    target.groupCodeText = null;
    target.groupExpireTimeText = null;
    target.groupClosedText = null;
    target.nbrGroupText = null;
    target.closeGroupButtonLayout = null;
    target.closeGroupButtonRipple = null;

    // Listeners are detached through the locally kept views, since the activity's fields were
    // already nulled above.
    closeGroupButtonRipple.setOnClickListener(null);
    closeGroupButtonRipple = null;
    browseOffersButton.setOnClickListener(null);
    browseOffersButton = null;
  }
}
