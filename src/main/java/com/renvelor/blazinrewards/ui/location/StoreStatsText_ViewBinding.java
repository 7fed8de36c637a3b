/*
 * Assigns StoreStatsText's icon and text fields from its child views and clears them in unbind.
 * With the one-argument constructor the row itself is the search root. A missing or mistyped child
 * view throws during construction.
 */
package com.renvelor.blazinrewards.ui.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class StoreStatsText_ViewBinding implements Unbinder {
  private StoreStatsText target;

  @UiThread
  public StoreStatsText_ViewBinding(StoreStatsText target) {
    this(target, target);
  }

  @UiThread
  public StoreStatsText_ViewBinding(StoreStatsText target, View source) {
    this.target = target;

    target.storeStatsIcon = Utils.findRequiredViewAsType(source, R.id.store_stats_icon, "field 'storeStatsIcon'", ImageView.class);
    target.storeStatsText = Utils.findRequiredViewAsType(source, R.id.store_stats, "field 'storeStatsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreStatsText target = this.target;
    // Unbinding a second time throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeStatsIcon = null;
    target.storeStatsText = null;
  }
}
