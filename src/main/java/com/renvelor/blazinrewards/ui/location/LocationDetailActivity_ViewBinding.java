/*
 * Looks up LocationDetailActivity's toolbar, hour and stat lists, text fields and call button by
 * id and assigns them to its fields. Clicks on the call button go to callStoreTap, and unbind
 * clears both the fields and the listener. A lookup throws when a required id is absent or has the
 * wrong type, so the layout must be set before construction.
 */
package com.renvelor.blazinrewards.ui.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.common.BlazinToolbar;

public class LocationDetailActivity_ViewBinding implements Unbinder {
  private LocationDetailActivity target;

  /**
   * The same view stored in phoneCallButton, kept here so unbind can still remove its listener
   * after that field is cleared.
   */
  private View callStoreView;

  @UiThread
  public LocationDetailActivity_ViewBinding(LocationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationDetailActivity_ViewBinding(final LocationDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", BlazinToolbar.class);
    target.hoursList = Utils.findRequiredViewAsType(source, R.id.hours_list, "field 'hoursList'", LinearLayout.class);
    target.statsList = Utils.findRequiredViewAsType(source, R.id.stats_list, "field 'statsList'", LinearLayout.class);
    target.cityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityName'", TextView.class);
    target.pinAddress = Utils.findRequiredViewAsType(source, R.id.pin_address, "field 'pinAddress'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both so an
    // error message points at each.
    view = Utils.findRequiredView(source, R.id.store_call_ripple, "field 'phoneCallButton' and method 'callStoreTap'");
    // The cast checks that the found view is a MaterialRippleLayout and throws otherwise.
    target.phoneCallButton = Utils.castView(view, R.id.store_call_ripple, "field 'phoneCallButton'", MaterialRippleLayout.class);
    callStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callStoreTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationDetailActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.hoursList = null;
    target.statsList = null;
    target.cityName = null;
    target.pinAddress = null;
    target.phoneCallButton = null;

    // Detaching the listener stops the view from holding on to the activity.
    callStoreView.setOnClickListener(null);
    callStoreView = null;
  }
}
