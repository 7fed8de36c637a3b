/*
 * Attaches DrawableStartButton's textview field to the child TextView with the
 * drawable_start_textview id, and nulls it on unbind. The lookup is required, so a missing or
 * non-TextView child throws. Unbinding twice throws IllegalStateException because the first call
 * clears the stored target.
 */
package com.renvelor.blazinrewards.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class DrawableStartButton_ViewBinding implements Unbinder {
  private DrawableStartButton target;

  @UiThread
  public DrawableStartButton_ViewBinding(DrawableStartButton target) {
    this(target, target);
  }

  @UiThread
  public DrawableStartButton_ViewBinding(DrawableStartButton target, View source) {
    this.target = target;

    target.textview = Utils.findRequiredViewAsType(source, R.id.drawable_start_textview, "field 'textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawableStartButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview = null;
  }
}
