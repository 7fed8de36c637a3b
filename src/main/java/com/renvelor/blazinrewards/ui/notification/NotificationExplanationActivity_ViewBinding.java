/*
 * Connects the two tappable views of NotificationExplanationActivity to its handlers through
 * ButterKnife. The constructor looks up no_thanks_text and yes_please_button_ripple and attaches
 * debouncing click listeners that call noThanksTap and yesPleaseTap. unbind detaches both
 * listeners. The one-argument constructor searches the window's decor view, so it must run after
 * setContentView.
 */
package com.renvelor.blazinrewards.ui.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class NotificationExplanationActivity_ViewBinding implements Unbinder {
  private NotificationExplanationActivity target;

  private View view2131296788;

  private View view2131297225;

  @UiThread
  public NotificationExplanationActivity_ViewBinding(NotificationExplanationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationExplanationActivity_ViewBinding(final NotificationExplanationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.no_thanks_text, "method 'noThanksTap'");
    view2131296788 = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap does not launch
    // HomeActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noThanksTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.yes_please_button_ripple, "method 'yesPleaseTap'");
    view2131297225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.yesPleaseTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of silently doing nothing, and the activity reference is
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners releases the anonymous classes that hold target.
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    view2131297225.setOnClickListener(null);
    view2131297225 = null;
  }
}
