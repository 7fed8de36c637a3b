/*
 * Attaches the three TextView fields of a StoreInformationView to the views with matching ids
 * under a source view, and detaches them again on unbind. The one-argument constructor searches
 * inside the target itself, so the target must already hold its inflated children. The required
 * lookups throw if an id is missing or the view found there is not a TextView.
 */
package com.renvelor.blazinrewards.ui.checkin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.blazinrewards.R;

public class StoreInformationView_ViewBinding implements Unbinder {
  private StoreInformationView target;

  @UiThread
  public StoreInformationView_ViewBinding(StoreInformationView target) {
    this(target, target);
  }

  @UiThread
  public StoreInformationView_ViewBinding(StoreInformationView target, View source) {
    this.target = target;

    target.noStoreText = Utils.findRequiredViewAsType(source, R.id.store_info_no_store, "field 'noStoreText'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.store_info_name, "field 'storeName'", TextView.class);
    target.locationDetails = Utils.findRequiredViewAsType(source, R.id.store_info_location_details, "field 'locationDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreInformationView target = this.target;
    // The stored target is nulled on the first call, so a second unbind reaches this check and
    // throws instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noStoreText = null;
    target.storeName = null;
    target.locationDetails = null;
  }
}
