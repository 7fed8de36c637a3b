/*
 * Attaches OfferItem's five child views, its ripple click handler and three drawables, and undoes
 * the view and listener parts on unbind. A click on the ripple view is forwarded to
 * earnItemRippleTap through a debouncing listener. The ripple view is kept in a field so unbind
 * can remove that listener. A second unbind throws IllegalStateException because the first one
 * clears the stored target.
 */
package com.renvelor.blazinrewards.ui.earn;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class OfferItem_ViewBinding implements Unbinder {
  private OfferItem target;

  private View view2131296550;

  @UiThread
  public OfferItem_ViewBinding(OfferItem target) {
    this(target, target);
  }

  @UiThread
  public OfferItem_ViewBinding(final OfferItem target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.offer_header, "field 'header'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.offer_description, "field 'description'", TextView.class);
    target.offerDateLayout = Utils.findRequiredViewAsType(source, R.id.offer_date_layout, "field 'offerDateLayout'", RelativeLayout.class);
    target.offerDate = Utils.findRequiredViewAsType(source, R.id.offer_date, "field 'offerDate'", TextView.class);
    target.link = Utils.findRequiredViewAsType(source, R.id.offer_link, "field 'link'", TextView.class);
    view = Utils.findRequiredView(source, R.id.earn_item_ripple, "method 'earnItemRippleTap'");
    view2131296550 = view;
    // After a click, Butter Knife's DebouncingOnClickListener drops further clicks until the main
    // thread runs the re-enable it posts, so a double tap calls earnItemRippleTap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.earnItemRippleTap();
      }
    });

    // Drawables are resolved from the source view's context through ContextCompat, and unlike the
    // views they are not nulled on unbind.
    Context context = source.getContext();
    target.locationFaded = ContextCompat.getDrawable(context, R.drawable.ic_location_faded);
    target.checkedIn = ContextCompat.getDrawable(context, R.drawable.ic_done);
    target.arrowRight = ContextCompat.getDrawable(context, R.drawable.arrow_right_bright);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.description = null;
    target.offerDateLayout = null;
    target.offerDate = null;
    target.link = null;

    // Removing the listener stops the ripple view from calling into the unbound card.
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
  }
}
