/*
 * Attaches BlazinToolbar's toolBarTitle field to the TextView with the header id found under a
 * source view, and nulls it again on unbind. The one-argument form searches the toolbar itself; a
 * second unbind throws IllegalStateException because the first one clears the stored target.
 */
package com.renvelor.blazinrewards.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class BlazinToolbar_ViewBinding implements Unbinder {
  private BlazinToolbar target;

  @UiThread
  public BlazinToolbar_ViewBinding(BlazinToolbar target) {
    this(target, target);
  }

  @UiThread
  public BlazinToolbar_ViewBinding(BlazinToolbar target, View source) {
    this.target = target;

    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_header_text, "field 'toolBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlazinToolbar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarTitle = null;
  }
}
