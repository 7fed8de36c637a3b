/*
 * Connects OptInOfferDetailActivity to its layout. The constructor looks up each view by id and
 * assigns it to the activity's fields, then sets a debouncing click listener on the activate
 * ripple that calls activateDealTap(). unbind() reverses this by nulling the fields and removing
 * the listener, and it may run only once.
 */
package com.renvelor.blazinrewards.ui.earn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class OptInOfferDetailActivity_ViewBinding implements Unbinder {
  private OptInOfferDetailActivity target;

  private View view2131296285;

  @UiThread
  public OptInOfferDetailActivity_ViewBinding(OptInOfferDetailActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set, as
    // onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptInOfferDetailActivity_ViewBinding(final OptInOfferDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.offerTitleText = Utils.findRequiredViewAsType(source, R.id.optin_desc_title, "field 'offerTitleText'", TextView.class);
    target.offerDescText = Utils.findRequiredViewAsType(source, R.id.optin_desc_details, "field 'offerDescText'", TextView.class);
    target.activateButton = Utils.findRequiredViewAsType(source, R.id.activate_button, "field 'activateButton'", TextView.class);
    target.offerDisclaimer = Utils.findRequiredViewAsType(source, R.id.optin_disclaimer, "field 'offerDisclaimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activate_ripple, "method 'activateDealTap'");
    view2131296285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activateDealTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OptInOfferDetailActivity target = this.target;
    // Target was cleared by the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.offerTitleText = null;
    target.offerDescText = null;
    target.activateButton = null;
    target.offerDisclaimer = null;

    // Removing the listener drops the anonymous class, and with it the view's hold on the
    // activity.
    view2131296285.setOnClickListener(null);
    view2131296285 = null;
  }
}
