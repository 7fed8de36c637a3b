/*
 * Assigns a StoreLocationViewHolder's city, hours and distance text views and its ripple container
 * from the item view passed as source, and nulls them again in unbind. There is no click wiring
 * here; the holder sets the ripple's listener itself on every setItem call. A missing or mistyped
 * view throws at construction, and a second unbind throws IllegalStateException.
 */
package com.renvelor.blazinrewards.ui.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.renvelor.blazinrewards.R;

public class StoreLocationAdapter$StoreLocationViewHolder_ViewBinding implements Unbinder {
  private StoreLocationAdapter.StoreLocationViewHolder target;

  @UiThread
  public StoreLocationAdapter$StoreLocationViewHolder_ViewBinding(StoreLocationAdapter.StoreLocationViewHolder target, View source) {
    this.target = target;

    target.cityText = Utils.findRequiredViewAsType(source, R.id.city, "field 'cityText'", TextView.class);
    target.storeHoursText = Utils.findRequiredViewAsType(source, R.id.store_hours, "field 'storeHoursText'", TextView.class);
    target.storeDistanceText = Utils.findRequiredViewAsType(source, R.id.store_distance, "field 'storeDistanceText'", TextView.class);
    target.storeLocationRipple = Utils.findRequiredViewAsType(source, R.id.store_location_ripple, "field 'storeLocationRipple'", MaterialRippleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreLocationAdapter.StoreLocationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityText = null;
    target.storeHoursText = null;
    target.storeDistanceText = null;
    target.storeLocationRipple = null;
  }
}
