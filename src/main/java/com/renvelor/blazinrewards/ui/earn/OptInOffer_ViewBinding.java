/*
 * Connects an OptInOffer card to its child views: fields get their views by id from the card
 * itself. Two debouncing click listeners send taps on the details view and the activate ripple to
 * seeDetailsTap() and activateTap(). unbind() clears the fields and listeners and throws if it is
 * called twice.
 */
package com.renvelor.blazinrewards.ui.earn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class OptInOffer_ViewBinding implements Unbinder {
  private OptInOffer target;

  private View view2131296811;

  private View view2131296285;

  @UiThread
  public OptInOffer_ViewBinding(OptInOffer target) {
    // The card is its own source because its children are inflated inside it, which is the case
    // ButterKnife.bind(this) in onFinishInflate relies on.
    this(target, target);
  }

  @UiThread
  public OptInOffer_ViewBinding(final OptInOffer target, View source) {
    this.target = target;

    View view;
    target.optinImage = Utils.findRequiredViewAsType(source, R.id.optin_image, "field 'optinImage'", ImageView.class);
    target.optinDescTitle = Utils.findRequiredViewAsType(source, R.id.optin_desc_title, "field 'optinDescTitle'", TextView.class);
    target.optinDescSubtitle = Utils.findRequiredViewAsType(source, R.id.optin_desc_subtitle, "field 'optinDescSubtitle'", TextView.class);
    target.activateButton = Utils.findRequiredViewAsType(source, R.id.activate_button, "field 'activateButton'", TextView.class);
    // Here optin_desc_details is only a click target, while the detail activity binds the same id
    // as a TextView.
    view = Utils.findRequiredView(source, R.id.optin_desc_details, "method 'seeDetailsTap'");
    view2131296811 = view;
    // The debouncing listener drops a rapid repeat click before calling the card.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeDetailsTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.activate_ripple, "method 'activateTap'");
    view2131296285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activateTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OptInOffer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optinImage = null;
    target.optinDescTitle = null;
    target.optinDescSubtitle = null;
    target.activateButton = null;

    // The anonymous listeners capture the card, so they are removed before the references are
    // dropped.
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296285.setOnClickListener(null);
    view2131296285 = null;
  }
}
