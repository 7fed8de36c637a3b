/*
 * Connects a HomeActivity to its layout. The constructor looks up each required view by id, casts
 * it to the field's type and stores it on the activity. It then puts click listeners on three
 * ripple views, which call the activity's checkinTap, enterReceiptTap and triviaQuestionTap. Those
 * three views are kept in this object's own fields so unbind can detach the listeners later.
 * unbind nulls every field set here and may run only once per binding.
 */
package com.renvelor.blazinrewards.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that is how a second
   * unbind is detected.
   */
  private HomeActivity target;

  /**
   * Held only so unbind can remove the listener, since the activity has no field for these three
   * views.
   */
  private View checkinLayoutRippleView;
  private View enterReceiptRippleView;
  private View triviaQuestionRippleView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // With no explicit source, the window's decor view is searched, so every id below must be
    // somewhere in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view is not of the given class. A layout change that drops or retypes one of these ids
    // therefore fails here at bind time, not later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.welcomeHeaderView = Utils.findRequiredViewAsType(source, R.id.welcome_header_layout, "field 'welcomeHeaderView'", WelcomeHeader.class);
    target.redeemOfferLayout = Utils.findRequiredViewAsType(source, R.id.redeem_offer_layout, "field 'redeemOfferLayout'", FrameLayout.class);
    target.promotionalLayout = Utils.findRequiredViewAsType(source, R.id.redeem_offer_banner, "field 'promotionalLayout'", PromotionalLayout.class);
    target.genericOfferLayout = Utils.findRequiredViewAsType(source, R.id.generic_offer_layout, "field 'genericOfferLayout'", LinearLayout.class);
    target.triviaCard = Utils.findRequiredViewAsType(source, R.id.trivia_layout, "field 'triviaCard'", CardView.class);
    target.checkinButtonLayout = Utils.findRequiredViewAsType(source, R.id.checkin_button_layout, "field 'checkinButtonLayout'", RelativeLayout.class);
    target.checkinButtonLabel = Utils.findRequiredViewAsType(source, R.id.checkin_button_text, "field 'checkinButtonLabel'", TextView.class);
    target.checkinPointsLabel = Utils.findRequiredViewAsType(source, R.id.checkin_points_label, "field 'checkinPointsLabel'", TextView.class);
    target.checkinPointsDescLabel = Utils.findRequiredViewAsType(source, R.id.checkin_points_desc, "field 'checkinPointsDescLabel'", TextView.class);
    target.lunchVisitsLayout = Utils.findRequiredViewAsType(source, R.id.lunch_visits_layout, "field 'lunchVisitsLayout'", FrameLayout.class);
    target.limitedTimeOffersLayout = Utils.findRequiredViewAsType(source, R.id.limited_time_offers_layout, "field 'limitedTimeOffersLayout'", RelativeLayout.class);
    target.additionalOffersLayout = Utils.findRequiredViewAsType(source, R.id.additional_offers_layout, "field 'additionalOffersLayout'", RelativeLayout.class);
    target.limitedTimeOffersList = Utils.findRequiredViewAsType(source, R.id.limited_time_offers_list, "field 'limitedTimeOffersList'", LinearLayout.class);
    target.additionalOffersList = Utils.findRequiredViewAsType(source, R.id.additional_offers_list, "field 'additionalOffersList'", LinearLayout.class);
    target.versionLabel = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionLabel'", TextView.class);
    // One local variable is reused for each clickable view; the field assignment right after it
    // keeps the view before the next lookup overwrites the local.
    view = Utils.findRequiredView(source, R.id.checkin_layout_ripple, "method 'checkinTap'");
    checkinLayoutRippleView = view;
    // The debouncing listener ignores a click that follows before the main thread has re-enabled
    // it, so a quick double tap calls checkinTap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkinTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_receipt_ripple, "method 'enterReceiptTap'");
    enterReceiptRippleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterReceiptTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.trivia_question_ripple, "method 'triviaQuestionTap'");
    triviaQuestionRippleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.triviaQuestionTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Copying to a local and then nulling the field makes a second call throw instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawerLayout = null;
    target.welcomeHeaderView = null;
    target.redeemOfferLayout = null;
    target.promotionalLayout = null;
    target.genericOfferLayout = null;
    target.triviaCard = null;
    target.checkinButtonLayout = null;
    target.checkinButtonLabel = null;
    target.checkinPointsLabel = null;
    target.checkinPointsDescLabel = null;
    target.lunchVisitsLayout = null;
    target.limitedTimeOffersLayout = null;
    target.additionalOffersLayout = null;
    target.limitedTimeOffersList = null;
    target.additionalOffersList = null;
    target.versionLabel = null;

    // Removing the listeners releases the anonymous classes, which hold the activity. These fields
    // are non-null here because the constructor always assigns them.
    checkinLayoutRippleView.setOnClickListener(null);
    checkinLayoutRippleView = null;
    enterReceiptRippleView.setOnClickListener(null);
    enterReceiptRippleView = null;
    triviaQuestionRippleView.setOnClickListener(null);
    triviaQuestionRippleView = null;
  }
}
