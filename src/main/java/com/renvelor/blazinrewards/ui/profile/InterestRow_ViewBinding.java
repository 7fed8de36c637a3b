/*
 * Wires the six child views and two ripple click targets of InterestRow through ButterKnife. The
 * one-argument constructor passes the row itself as the source, so lookups search the row's own
 * children, which exist once inflation has finished. Each ripple gets a debouncing listener that
 * calls answer1RippleTap or answer2RippleTap. unbind clears the fields and listeners, and it may
 * run only once.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class InterestRow_ViewBinding implements Unbinder {
  private InterestRow target;

  private View view2131296325;

  private View view2131296329;

  @UiThread
  public InterestRow_ViewBinding(InterestRow target) {
    this(target, target);
  }

  @UiThread
  public InterestRow_ViewBinding(final InterestRow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and names the field in the message.
    target.answer1CardLayout = Utils.findRequiredViewAsType(source, R.id.answer1_card_layout, "field 'answer1CardLayout'", CardView.class);
    target.answer1Layout = Utils.findRequiredViewAsType(source, R.id.answer1_layout, "field 'answer1Layout'", RelativeLayout.class);
    target.answer1Text = Utils.findRequiredViewAsType(source, R.id.answer1, "field 'answer1Text'", TextView.class);
    target.answer2CardLayout = Utils.findRequiredViewAsType(source, R.id.answer2_card_layout, "field 'answer2CardLayout'", CardView.class);
    target.answer2Layout = Utils.findRequiredViewAsType(source, R.id.answer2_layout, "field 'answer2Layout'", RelativeLayout.class);
    target.answer2Text = Utils.findRequiredViewAsType(source, R.id.answer2, "field 'answer2Text'", TextView.class);
    // Ripple views get only listeners, not fields, and are kept here so that unbind can detach
    // them.
    view = Utils.findRequiredView(source, R.id.answer1_ripple, "method 'answer1RippleTap'");
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.answer1RippleTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.answer2_ripple, "method 'answer2RippleTap'");
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.answer2RippleTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the row's fields can still be nulled
    // afterwards.
    InterestRow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any InterestRow method that touches these views throws NullPointerException.
    target.answer1CardLayout = null;
    target.answer1Layout = null;
    target.answer1Text = null;
    target.answer2CardLayout = null;
    target.answer2Layout = null;
    target.answer2Text = null;

    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
  }
}
